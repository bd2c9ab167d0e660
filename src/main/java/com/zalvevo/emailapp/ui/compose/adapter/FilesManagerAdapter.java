/*
 * Shows a list of ComposeFile entries as cards in a RecyclerView. Each row shows the name, an icon
 * chosen by file type, the formatted last-modified date, and either the formatted size (for files)
 * or a child count (for directories). Selected rows get a tinted background and a visible check
 * icon. Each holder remembers the file it last bound, so a tap on the card hands that file to the
 * optional OnFileClickListener. The adapter keeps the list reference it was given and reads it on
 * every bind.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.ui.compose.ComposeFile;
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.TimeUtils;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;

public class FilesManagerAdapter extends RecyclerView.Adapter<FilesManagerAdapter.ViewHolder> {


    private Context context;
    /**
     * May be null, in which case getItemCount reports zero and no row is ever bound.
     */
    private ArrayList<ComposeFile> files;

    /**
     * Optional. While it is null, card taps are ignored.
     */
    private OnFileClickListener fileClickListener;

    public FilesManagerAdapter(Context context, ArrayList<ComposeFile> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.baz_item_file_manager_compose, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);


        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The holder reads the file at this index itself, so the position must be within the
        // current list size.
        viewHolder.bind(i);
    }


    public void setOnFileClickListener(OnFileClickListener fileClickListener) {
        this.fileClickListener = fileClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cv_container)
        CardView cvContainer;
        @BindView(R.id.rlt_main)
        RelativeLayout rltMain;
        @BindView(R.id.iv_select)
        ImageView imvSelected;
        @BindView(R.id.iv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_more_info)
        TextView tvMoreInfo;
        @BindView(R.id.tv_capacity)
        TextView tvCapacity;

        /**
         * Set on every bind, so a recycled holder always reports the file of the row it currently
         * shows.
         */
        private ComposeFile file;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }

        @OnClick({
                R.id.cv_container

        })
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // Sends the file from the most recent bind, not one looked up by adapter
                    // position.
                    if (fileClickListener != null) {
                        fileClickListener.onFileClick(file);
                    }

                    break;


            } // end switch

        }


        private void bind(int position) {
            this.file = files.get(position);

            tvName.setText(file.getName());
            imvThumbnail.setImageResource(getFileIcon(file));
            //more info
            String date = TimeUtils.formatDate(file.getLastModified());
            tvMoreInfo.setText(date);
            if (!file.isDirectory()) {
                String textCapacity = FileUtils.formatSize(file.getSize());
                tvCapacity.setText(textCapacity);
            } else {
                // The count's wording is singular only for exactly one child: 1 gives "1 " plus
                // the item string, while 0 or 3 use the items string.
                StringBuilder builderText = new StringBuilder(String.valueOf(file.childCount));
                builderText.append(" ");
                if (file.childCount == 1) {
                    builderText.append(context.getString(R.string.item));
                } else {
                    builderText.append(context.getString(R.string.items));
                }
                tvCapacity.setText(builderText.toString());

            }
            // Both the background and the check icon are set in every bind, so a recycled row
            // never keeps the selection look of its previous file.
            rltMain.setBackgroundColor(ContextCompat.getColor(context, file.isSelected()
                    ? R.color.white_light_card_view
                    : R.color.white
            ));
            imvSelected.setVisibility(file.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnFileClickListener {
        void onFileClick(ComposeFile file);
    }

    /**
     * The directory check comes first, so a folder always gets the folder icon whatever its path
     * looks like. Files are then tested by path as image, then video, and fall back to the default
     * icon.
     */
    private int getFileIcon(ComposeFile fileTemp) {

        if (fileTemp.isDirectory()) {
            return R.drawable.baz_ic_browser_folder_blue;
        } else {
            if (FileUtils.isImageFile(fileTemp.getPath())) {
                return R.drawable.baz_ic_file_is_image_blue;
            } else if (FileUtils.isVideoFile(fileTemp.getPath())) {
                return R.drawable.baz_ic_file_is_video_blue;
            } else {
                return R.drawable.baz_ic_file_default;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return files != null ? files.size() : 0;
    }

}
