/*
 * Lists received attachments in a RecyclerView, picks one of two row layouts for each item, and
 * reports taps on a row to an optional listener. Both the layout choice and the row contents
 * depend on findLocalFile, which looks for a copy on the device in the attachment folder, then the
 * download folder, then the attachment cache. Binding writes the found path into the Attachment
 * itself, so the listener receives the attachment with its local path set.
 */
package com.zalvevo.emailapp.ui.detail.view.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.App;
import com.zalvevo.emailapp.data.AttachmentCache;
import com.zalvevo.emailapp.data.model.Attachment;
import com.zalvevo.emailapp.utils.FileUtils;
import com.zalvevo.emailapp.utils.StringUtils;
import com.zalvevo.emailapp.utils.ViewUtils;
import com.emailapp.email.client.mail.R;

import java.io.File;
import java.util.ArrayList;

public class AttachFilesReceiveAdapter extends RecyclerView.Adapter<AttachFilesReceiveAdapter.MyViewHolder> {

    private final String logTag = "AttachFilesAdapter";
    private ArrayList<Attachment> files;
    private OnAttachClickListener listener;
    private Context context;
    /**
     * Taken from the App singleton at construction; only the last lookup in findLocalFile uses it.
     */
    private AttachmentCache attachmentStore;

    /**
     * View type codes: 1 selects the layout with the file name in onCreateViewHolder, and any
     * other value selects the plain receive layout.
     */
    private int viewTypeFileName = 1;
    private int viewTypeFile = 2;

    public AttachFilesReceiveAdapter(Context context, ArrayList<Attachment> files) {
        this.context = context;
        this.files = files;
        attachmentStore = App.getInstance().getAttachmentCache();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(files.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == viewTypeFileName) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_attach_file_receive_name, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_attach_file_receive, parent, false);
        }
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and files.get is not
        // reached.
        return files != null ? files.size() : 0;
    }

    public void setListener(OnAttachClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A row gets type 2 only when its name passes isImageFile and a local copy exists. For
        // example, an image attachment not yet on the device still gets the name layout.
        if (!FileUtils.isImageFile(files.get(position).getName()) ||
                TextUtils.isEmpty(findLocalFile(files.get(position)))) {
            return viewTypeFileName;
        }
        return viewTypeFile;
    }

    public interface OnAttachClickListener {
        void onAttachClick(Attachment attachment);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvFileName;
        @BindView(R.id.tv_size_file)
        TextView tvFileSize;

        private Attachment file;

        @OnClick(R.id.cv_container)
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.cv_container:
                    // Taps are dropped while no listener is set.
                    if (listener != null) {
                        listener.onAttachClick(file);
                    }
                    break;
            }
        }

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bind(Attachment attachment) {
            file = attachment;
            // Name visibility follows the same test as getItemViewType. The name is hidden when
            // empty, shown for non-images or for images without a local copy, and hidden again for
            // an image found on the device, whose text is still set.
            if (TextUtils.isEmpty(attachment.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else if (!FileUtils.isImageFile(attachment.getName()) ||
                    TextUtils.isEmpty(findLocalFile(attachment))) {
                tvFileName.setVisibility(View.VISIBLE);
                tvFileName.setText(attachment.getName());
            } else {
                tvFileName.setVisibility(View.GONE);
                tvFileName.setText(attachment.getName());
            }

            tvFileSize.setText(FileUtils.formatFileSize(attachment.getSize()));

            // Stores the found path, or the empty result, on the shared Attachment; bindThumbnail
            // reads it next, and the click listener later receives this same object.
            attachment.setLocalPath(findLocalFile(attachment));

            bindThumbnail(attachment);
        }

        private void bindThumbnail(Attachment attachment) {
            // A local copy comes first: images load from the path, and videos get a micro-size
            // frame thumbnail. Any other local file falls through to the name-based icons.
            if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                if (FileUtils.isImageFile(attachment.getLocalPath())) {
                    ViewUtils.loadImage(context, attachment.getLocalPath(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideoFile(attachment.getLocalPath())) {
                    imvThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(attachment.getLocalPath(), MediaStore.Video.Thumbnails.MICRO_KIND));
                    return;
                }
            }
            // The checks run in order, and endsWith is case-sensitive and does not look for a dot.
            // So "sheet.xlsx" fails the xls test and reaches the excel icon through the xlsx test,
            // while "REPORT.DOC" matches nothing and gets the generic file icon.
            if (StringUtils.isEmpty(attachment.getName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            } else if (FileUtils.isImageFile(attachment.getName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_image);
            } else if (attachment.getName().endsWith("apk")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_apk);
            } else if (attachment.getName().endsWith("html")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_html);
            } else if (FileUtils.isVideoFile(attachment.getName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_video);
            } else if (attachment.getName().endsWith("xls") || attachment.getName().endsWith("xlsx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_excel);
            } else if (attachment.getName().endsWith("doc") || attachment.getName().endsWith("docx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
            } else {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            }
        }
    }

    // Returns the path of an existing local copy of the attachment, or "" if there is none.
    public String findLocalFile(Attachment attachment) {
        // Each call checks the file system again, and it can run up to three times per bound row.
        // Both folder lookups use the name from FileUtils.getFileName.
        String messageStorePath = FileUtils.joinPath(FileUtils.getAttachmentDir(),
                FileUtils.getFileName(attachment));
        if (new File(messageStorePath).exists()) {
            return messageStorePath;
        }
        String downloadStorePath = FileUtils.joinPath(FileUtils.getDownloadDir(),
                FileUtils.getFileName(attachment));
        if (new File(downloadStorePath).exists()) {
            return downloadStorePath;
        }
        // The cache entry is keyed by FileUtils.getCacheKey and is used only when it names a file
        // that still exists.
        String cachePath = attachmentStore.getPath(FileUtils.getCacheKey(attachment));
        if (!StringUtils.isEmpty(cachePath)
                && new File(cachePath).exists()) {
            return cachePath;
        }

        return "";
    }
}
