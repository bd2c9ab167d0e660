/*
 * Shows a list of MediaObj items as thumbnails in a RecyclerView. Each row is inflated from the
 * attach-media layout and filled by bindMedia. Videos show their stored bitmap and a video badge.
 * Other items pass their path to ImageLoader. A selection marker follows isSelect. A tap on a
 * row's container sends that row's current MediaObj to the listener registered with setListener.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.MediaObj;

import java.util.ArrayList;

import app.emailclient.ImageLoader;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = MediaAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<MediaObj> items;
    private OnMediaClickListener listener;

    /**
     * The list reference is stored, not copied, so the adapter reads whatever the caller later
     * puts in that same list.
     */
    public MediaAdapter(Context context, ArrayList<MediaObj> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baz_item_attach_media_compose, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The cast always holds, because onCreateViewHolder is the only place holders are made and it
     * only creates MyViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindMedia(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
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
         * Holds the item last bound here, so a click on a recycled holder reports the item it
         * currently shows, not an earlier one.
         */
        private MediaObj mediaObj;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        private void bindMedia(MediaObj mediaObj) {
            this.mediaObj = mediaObj;
            // type 1 is a video: show its thumbnail, otherwise load the image from its path
            if (mediaObj.getTypeFile() == 1) {
                imvIsVideo.setVisibility(View.VISIBLE);
                // With no thumbnail the view is cleared, so a recycled holder does not keep
                // showing the previous item's image.
                if (mediaObj.getThumbnail() != null) {
                    imgThumbnail.setImageBitmap(mediaObj.getThumbnail());
                } else {
                    imgThumbnail.setImageDrawable(null);
                }
            } else {
                imvIsVideo.setVisibility(View.GONE);
                ImageLoader.load(context, mediaObj.getPath(), imgThumbnail);
            }

            // The marker is set on every bind, so a recycled row never keeps the previous item's
            // selection state.
            imvSelect.setVisibility(mediaObj.isSelect() ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.cv_container)
        void onClick(View v) {
            // Only cv_container is bound to this method, so the id check always passes. With no
            // listener set, the click is ignored.
            if (v.getId() == R.id.cv_container) {
                if (listener != null) {
                    listener.onMediaClick(mediaObj);
                }
            }
        }
    }

    /**
     * Can be called at any time; clicks that happen before this call are dropped.
     */
    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }

    public interface OnMediaClickListener {

        void onMediaClick(MediaObj media);
    }
}
