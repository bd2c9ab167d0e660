package com.fendaria.emailtotal.ui.compose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.files.FileItem;

import com.emailapp.email.client.mail.R;

import java.util.ArrayList;

import utils.FileUtils;
import app.emailclient.TimeUtils;

/**
 * Lists files and folders for picking attachments, one card per FileItem. Each card shows the
 * name, an icon, the last-modified time, and either a size or a child count. bindPosition reads
 * the item at the bound position from the shared list and also paints its selection state. Taps on
 * a card go to the OnFileItemClickListener with the item the holder last bound, and a null list
 * counts as empty.
 */
public class FilesManagerAdapter extends RecyclerView.Adapter<FilesManagerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<FileItem> items;
    private OnFileItemClickListener listener;

    public FilesManagerAdapter(Context context, ArrayList<FileItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_file_manager_compose, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnFileItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindPosition(position);
    }

    /**
     * Directories are checked first, so a folder never gets an image or video icon. Files are then
     * matched by path as image, then as video, and anything else gets the default icon.
     */
    private int resolveIcon(FileItem fileItem) {
        if(fileItem.isDirectory()) return R.drawable.baz_ic_browser_folder_blue;
        if (FileUtils.isImage(fileItem.getPath()))
            return R.drawable.baz_ic_file_is_image_blue;
        if (FileUtils.isVideo(fileItem.getPath()))
            return R.drawable.baz_ic_file_is_video_blue;
        return R.drawable.baz_ic_file_default;
    }

    public interface OnFileItemClickListener {
        void onItemClick(FileItem fileItem);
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
         * Item last bound to this holder, kept so a click reports the row currently shown rather
         * than the position the holder was created for.
         */
        private FileItem boundItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindPosition(int position) {
            boundItem = items.get(position);
            tvName.setText(boundItem.getName());
            imvThumbnail.setImageResource(resolveIcon(boundItem));
            tvMoreInfo.setText(TimeUtils.formatTime(boundItem.getLastModified()));
            if (!boundItem.isDirectory()) {
                tvCapacity.setText(FileUtils.formatSize(boundItem.getSize()));
            } else {
                // Directories show their child count followed by a word from resources: a count of
                // 1 uses R.string.item, while 0 or 3 use R.string.items.
                StringBuilder capacityInfo = new StringBuilder(String.valueOf(boundItem.childCount)).append(" ");
                if (boundItem.childCount == 1) {
                    capacityInfo.append(context.getString(R.string.item));
                } else {
                    capacityInfo.append(context.getString(R.string.items));
                }
                tvCapacity.setText(capacityInfo.toString());
            }
            // Both the background color and the check icon follow isSelected. Both are set on
            // every bind, so a recycled holder never keeps another item's selection look.
            rltMain.setBackgroundColor(ContextCompat.getColor(context, boundItem.isSelected() ? R.color.white_light_card_view : R.color.white));
            imvSelected.setVisibility(boundItem.isSelected() ? View.VISIBLE : View.GONE);
        }

        /**
         * Forwards a tap on the card with boundItem; with no listener set it does nothing.
         */
        @OnClick(R.id.cv_container)
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.cv_container:
                    if (listener != null) {
                        listener.onItemClick(boundItem);
                    }
                    break;
            }
        }
    }

}
