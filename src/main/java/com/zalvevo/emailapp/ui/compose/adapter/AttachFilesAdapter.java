/*
 * Lists the attachments of the mail being composed, each with a thumbnail or type icon, a name and
 * a formatted size. Taps on a row or its delete button go to OnAttachActionListener. getFilePath
 * is the shared lookup for a file on disk: it tries the attachment's own path, then the attachment
 * and download folders, and finally AttachmentCache. Both the choice of view type and bind rely on
 * it. Images found on disk get the layout without a name row; everything else gets the layout with
 * a name. bind writes the found path back onto the attachment before setThumbnail reads it, and
 * getTotalSize and getSummary build a count-and-size label.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ViewUtils;
import com.zalvevo.emailapp.data.model.Attachment;
import com.emailapp.email.client.mail.R;

import java.io.File;
import java.util.ArrayList;

public class AttachFilesAdapter extends RecyclerView.Adapter<AttachFilesAdapter.MyViewHolder> {
    private final String tag = "AttachFilesAdapter";
    private Context context;
    private ArrayList<Attachment> attachments;
    private AttachmentCache attachmentCache;
    private OnAttachActionListener attachActionListener;

    /**
     * These are the view types returned by getItemViewType: 1 picks the layout with the name, 2
     * the file layout.
     */
    private int typeFileName = 1;
    private int typeFile = 2;

    public AttachFilesAdapter(Context context, ArrayList<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
        // Fetched once from App at construction and used by getFilePath as its last lookup.
        attachmentCache = App.getInstance().getAttachmentCache();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(attachments.get(position));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == typeFileName) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_attach_file_name, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_attach_file, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return attachments != null ? attachments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // An image name alone is not enough. The file must also exist in a place getFilePath
        // searches; otherwise the row falls back to the name layout.
        if (FileUtils.isImage(attachments.get(position).getName()) && !TextUtils.isEmpty(getFilePath(attachments.get(position)))) {
            return typeFile;
        } else {
            return typeFileName;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvFileName;
        @BindView(R.id.tv_size_file)
        TextView tvFileSize;

        private Attachment attachment;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.cv_container, R.id.btn_delete})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    if (attachActionListener != null) {
                        attachActionListener.onAttachClick(attachment);
                    }
                    break;

                case R.id.btn_delete:
                    if (attachActionListener != null) {
                        attachActionListener.onDeleteClick(attachment);
                    }
                    break;
            }
        }

        private void bind(Attachment attachment) {
            this.attachment = attachment;
            // A missing name hides the label. An image found on disk also hides it, since the
            // preview takes the name's place.
            if (TextUtils.isEmpty(attachment.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else {
                if (FileUtils.isImage(attachment.getName()) && !TextUtils.isEmpty(getFilePath(attachment))) {
                    tvFileName.setVisibility(View.GONE);
                } else {
                    tvFileName.setVisibility(View.VISIBLE);
                }
                tvFileName.setText(attachment.getName());
            }

            // Replaces the stored path with what getFilePath finds. The path is empty when the
            // file exists nowhere, so setThumbnail below falls back to type icons.
            attachment.setLocalPath(getFilePath(attachment));

            setThumbnail(attachment);
            tvFileSize.setText(FileUtils.formatSize(attachment.getSize()));
        }

        private void setThumbnail(Attachment attachment) {
            // Prefer a preview built from the local file when there is one
            if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                if (FileUtils.isImage(attachment.getLocalPath())) {
                    ViewUtils.loadImage(context, attachment.getLocalPath(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideo(attachment.getLocalPath())) {
                    // A video frame is decoded from the file. When no bitmap comes back, the icon
                    // fallback below runs.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(attachment.getLocalPath(),
                            MediaStore.Video.Thumbnails.MINI_KIND);
                    if (bitmap != null) {
                        imvThumbnail.setImageBitmap(bitmap);
                        return;
                    }
                }
            }

            String aPath;
            // Only a null local path falls back to originalPath. An empty one, as bind sets when
            // nothing is found, is kept as it is.
            if (attachment.getLocalPath() == null) {
                aPath = attachment.originalPath;
            } else {
                aPath = attachment.getLocalPath();
            }

            // The order of checks matters. Image, video, apk and html checks look at both the name
            // and the path, while the spreadsheet check looks at the name only. For example,
            // report.docx matches the doc check on its name and gets the Word icon.
            if (StringUtils.isEmpty(attachment.getName()) && StringUtils.isEmpty(aPath)) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            } else if (FileUtils.isImage(attachment.getName()) || FileUtils.isImage(aPath)) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_image);
            } else if ((attachment.getName() != null && attachment.getName().endsWith("apk")) || (!TextUtils.isEmpty(aPath) && aPath.endsWith("apk"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_apk);
            } else if ((attachment.getName() != null && attachment.getName().endsWith("html")) || (!TextUtils.isEmpty(aPath) && aPath.endsWith("html"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_html);
            } else if (FileUtils.isVideo(attachment.getName()) || FileUtils.isVideo(aPath)) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_video);
            } else if (attachment.getName() != null && (attachment.getName().endsWith("xls") || attachment.getName().endsWith("xlsx"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_excel);
            } else if (attachment.getName() != null && (attachment.getName().endsWith("doc") || attachment.getName().endsWith("docx"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
            } else if (!TextUtils.isEmpty(aPath) && (aPath.endsWith("doc") || aPath.endsWith("docx"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
            } else {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            }
        }
    }

    public void setOnAttachActionListener(OnAttachActionListener attachActionListener) {
        this.attachActionListener = attachActionListener;
    }

    /**
     * Adds up getSize over every attachment; the total is zero for an empty list.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (Attachment item : attachments) {
            totalSize += item.getSize();
        }
        return totalSize;
    }

    /**
     * Returns the first location that exists on disk, in this order: the attachment's own local
     * path, the attachment folder, the download folder, then the cache entry keyed by
     * FileUtils.getCacheKey. When none exists it returns an empty string, never null.
     */
    public String getFilePath(Attachment attachment) {
        String attachLocalPath = attachment.getLocalPath();
        if (!TextUtils.isEmpty(attachLocalPath) && new File(attachLocalPath).exists()) {
            return attachLocalPath;
        }
        String attachLocalDir = FileUtils.joinPath(FileUtils.getAttachmentDir(), FileUtils.getFileName(attachment));
        if (new File(attachLocalDir).exists()) {
            return attachLocalDir;
        }
        String attachDownloadDir = FileUtils.joinPath(FileUtils.getDownloadDir(), FileUtils.getFileName(attachment));
        if (new File(attachDownloadDir).exists()) {
            return attachDownloadDir;
        }
        String attachmentCachePath = attachmentCache.findCachedFile(FileUtils.getCacheKey(attachment));
        if (!StringUtils.isEmpty(attachmentCachePath) && new File(attachmentCachePath).exists()) {
            return attachmentCachePath;
        }
        return "";
    }

    public interface OnAttachActionListener {
        void onAttachClick(Attachment attachment);

        void onDeleteClick(Attachment attachment);
    }

    public String getSummary() {
        // Uses the singular string for zero or one attachment and the plural from two on.
        // StringUtils.formatCountLabel combines the count, that word and the formatted total size.
        String fileString = context.getString(attachments.size() < 2 ? R.string.file : R.string.files);
        return StringUtils.formatCountLabel(attachments.size(), fileString, FileUtils.formatSize(getTotalSize()));
    }
}
