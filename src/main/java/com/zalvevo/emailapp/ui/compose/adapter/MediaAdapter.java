/*
 * Shows MediaItem thumbnails in a RecyclerView. Each row marks whether the item is a video and
 * whether it is selected. A video item shows its stored bitmap, and any other item's image is
 * loaded from its path through ViewUtils. A tap on the card passes the item bound to that holder
 * to the optional OnMediaClickListener.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.model.MediaItem;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "MediaAdapter";

    private Context context;

    /**
     * Used as given. A null list makes the adapter report zero items.
     */
    private ArrayList<MediaItem> items;

    private OnMediaClickListener clickListener;

    public MediaAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.baz_item_attach_media_compose, viewGroup, false);

        // Every holder created here is a MyViewHolder, which is what the cast in onBindViewHolder
        // relies on.
        RecyclerView.ViewHolder mViewHolder = new MyViewHolder(view);

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        MyViewHolder holder = (MyViewHolder) viewHolder;
        // The item is looked up here and passed in, so the holder never indexes the list itself.
        holder.bind(items.get(i));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumbnail)
        ImageView imgThumbnail;
        @BindView(R.id.imv_is_video)
        ImageView imvIsVideo;
        @BindView(R.id.imv_select)
        ImageView imvSelect;

        /**
         * Replaced on each bind, so a click reports the row's current item even after recycling.
         */
        private MediaItem item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({
                R.id.cv_container

        })
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:

                    if (clickListener != null) {
                        // Nothing happens on a tap until a listener is set.
                        clickListener.onMediaClick(item);
                    }
                    break;
            }// end switch
        }//end onclick

        private void bind(MediaItem item) {
            this.item = item;

            // type 1 marks a video
            if (item.getType() == 1) {
                imvIsVideo.setVisibility(View.VISIBLE);
                // With no thumbnail, the image view is cleared so a recycled row shows nothing stale.
                if (item.getThumbnail() != null) {
                    imgThumbnail.setImageBitmap(item.getThumbnail());
                } else {
                    imgThumbnail.setImageDrawable(null);
                }
            } else {
                // Any type other than 1 hides the badge and loads the image from the item's path
                // instead of from a bitmap.
                imvIsVideo.setVisibility(View.GONE);
                ViewUtils.loadImage(context, item.getPath(), imgThumbnail);
            }

            // Set on every bind so a recycled row does not keep the previous item's marker.
            imvSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }


    public void setOnMediaClickListener(OnMediaClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMediaClickListener {
        void onMediaClick(MediaItem item);
    }
}
