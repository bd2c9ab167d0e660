/*
 * Lists email attachments, showing each one either as an image preview or as a file row with name,
 * size and a type icon. resolveLocalPath looks for a local copy of an attachment. getItemViewType
 * uses it to pick the layout, and bindFile stores its result on the attachment before
 * loadThumbnail reads it back. Clicks on a row or its delete button reach the
 * OnAttachFileClickListener as onOpen or onRemove with the bound attachment. getTotalSize and
 * getSummary report the count and combined size of the whole list.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import cache.CacheManager;
import app.prefs.JsonPreferences;

import java.io.File;
import java.util.ArrayList;

import utils.FileUtils;
import app.emailclient.ImageLoader;
import utils.StringUtils;

public class AttachFilesAdapter extends RecyclerView.Adapter<AttachFilesAdapter.MyViewHolder> {
    private final String logTag = "AttachFilesAdapter";

    private Context context;
    private ArrayList<EmailAttachmentFile> files;
    private OnAttachFileClickListener listener;
    private int fileViewType = 1;
    private int imageViewType = 2;
    /**
     * Taken once from CacheManager in the constructor and used as the last place resolveLocalPath
     * looks.
     */
    private JsonPreferences downloader;

    public AttachFilesAdapter(Context context, ArrayList<EmailAttachmentFile> files) {
        this.context = context;
        this.files = files;
        downloader = CacheManager.getInstance().getDownloader();
    }

    public void setListener(OnAttachFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 1 inflates the row layout with a name; any other value, here 2, inflates the
        // layout used for image previews.
        View view = viewType == fileViewType ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.baz_item_attach_file_name, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.baz_item_attach_file, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the image type only when the name looks like an image and a local copy exists.
        // photo.jpg with a cached copy gives 2; photo.jpg without one, or notes.pdf, gives 1. Each
        // call checks the file system through resolveLocalPath.
        return FileUtils.isImage(files.get(position).getName()) && !TextUtils.isEmpty(resolveLocalPath(files.get(position))) ? imageViewType : fileViewType;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bindFile(this.files.get(position));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvFileName;
        @BindView(R.id.tv_size_file)
        TextView tvFileSize;

        private EmailAttachmentFile boundFile;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The name is hidden when it is empty, or when the row previews a local image, which
         * matches the layout chosen in getItemViewType.
         */
        private void bindFile(EmailAttachmentFile file) {
            boundFile = file;
            if (TextUtils.isEmpty(file.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else {
                if (FileUtils.isImage(file.getName()) && !TextUtils.isEmpty(resolveLocalPath(file))) {
                    tvFileName.setVisibility(View.GONE);
                } else {
                    tvFileName.setVisibility(View.VISIBLE);
                }
                tvFileName.setText(file.getName());
            }
            // Overwrites the attachment's recorded path with the copy found, or with an empty
            // string when none exists, so loadThumbnail below and later binds see the current
            // result.
            file.setPathDownloaded(resolveLocalPath(file));
            loadThumbnail(file);
            tvFileSize.setText(FileUtils.formatSize(file.getSize()));
        }

        /**
         * Tries a real preview first: a local image is loaded into the view and a local video gets
         * a mini thumbnail. A video whose thumbnail comes back null falls through to the icons.
         * Otherwise the icon is chosen from name and path endings in a fixed order, so an image
         * match wins over apk or html. Spreadsheet icons check only the name, while Word icons
         * also check the path, so report.docx gets the Word icon through its name.
         */
        private void loadThumbnail(EmailAttachmentFile file) {
            if (!TextUtils.isEmpty(file.getPathDownloaded())) {
                if (FileUtils.isImage(file.getPathDownloaded())) {
                    ImageLoader.loadImage(context, file.getPathDownloaded(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideo(file.getPathDownloaded())) {
                    Bitmap bmThumb = ThumbnailUtils.createVideoThumbnail(file.getPathDownloaded(),
                            MediaStore.Images.Thumbnails.MINI_KIND);
                    if (bmThumb != null) {
                        imvThumbnail.setImageBitmap(bmThumb);
                        return;
                    }

                }
            }

            // pathDownloaded is "" rather than null after bindFile, so file.path is used when it
            // is empty.
            String path = TextUtils.isEmpty(file.getPathDownloaded()) ? file.path : file.getPathDownloaded();
            String name = file.getName() == null ? "" : file.getName();

            // With neither a name nor a path there is nothing to match, so the generic icon is
            // used.
            if (StringUtils.isEmpty(file.getName()) && StringUtils.isEmpty(path)) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
                return;
            }

            if (FileUtils.isImage(file.getName()) || FileUtils.isImage(path)) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_image);
                // A null name is treated as empty below.
                return;
            } else if (name.endsWith("apk") ||
                    (!TextUtils.isEmpty(path) && path.endsWith("apk"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_apk);
                return;
            } else if (name.endsWith("html") ||
                    (!TextUtils.isEmpty(path) && path.endsWith("html"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_html);
                return;
            } else if (FileUtils.isVideo(file.getName()) || FileUtils.isVideo(path)) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_video);
                return;
            } else if (name.endsWith("xls") ||
                    name.endsWith("xlsx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_excel);
                return;
            } else if (name.endsWith("doc") ||
                    name.endsWith("docx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
                return;
            } else if (!TextUtils.isEmpty(path) && (path.endsWith("doc") || path.endsWith("docx"))) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
                return;
            } else {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
                return;
            }
        }

        /**
         * Both the row and its delete button land here; the view id decides whether the listener
         * gets onRemove or onOpen, and nothing happens when no listener is set.
         */
        @OnClick({R.id.cv_container, R.id.btn_delete})
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_delete:
                    if (listener != null) {
                        listener.onRemove(boundFile);
                    }
                    break;
                case R.id.cv_container:
                    if (listener != null) {
                        listener.onOpen(boundFile);
                    }
                    break;
            }
        }
    }

    /**
     * Sums the sizes of every attachment in a long; an empty list gives 0.
     */
    public long getTotalSize() {
        long size = 0;
        for(EmailAttachmentFile file: files) size += file.getSize();
        return size;
    }

    public String getSummary() {
        // Fewer than two files uses the singular string, so both 0 and 1 read as file.
        String ending = context.getString(files.size() < 2 ? R.string.file : R.string.files);
        return StringUtils.formatSummary(files.size(), ending, FileUtils.formatSize(getTotalSize()));
    }

    public interface OnAttachFileClickListener {
        void onRemove(EmailAttachmentFile file);

        void onOpen(EmailAttachmentFile file);
    }

    // Looks for an existing local copy of the attachment; returns "" when none is found
    public String resolveLocalPath(EmailAttachmentFile file) {
        // Checks, in order, the path already recorded on the attachment, a file named by
        // getCacheFileName in the cache folder, the same name in the external cache folder, and
        // the path the downloader has stored for the attachment's download key. The first that
        // exists on disk is returned.
        String pathDownloaded = file.getPathDownloaded();
        if (!TextUtils.isEmpty(pathDownloaded) && new File(pathDownloaded).exists()) {
            return pathDownloaded;
        }
        String pathCacheFile = FileUtils.joinPath(FileUtils.getCacheFolder(), FileUtils.getCacheFileName(file));
        if (new File(pathCacheFile).exists()) {
            return pathCacheFile;
        }
        String pathExternalCacheFile = FileUtils.joinPath(FileUtils.getExternalCacheFolder(), FileUtils.getCacheFileName(file));
        if (new File(pathExternalCacheFile).exists()) {
            return pathExternalCacheFile;
        }
        String pathDownloadedFile = downloader.findDownloadedPath(FileUtils.getDownloadKey(file));
        if (!StringUtils.isEmpty(pathDownloadedFile) && new File(pathDownloadedFile).exists()) {
            return pathDownloadedFile;
        }
        return "";
    }

}
