/*
 * Lists a received mail's attachments in a RecyclerView. findLocalPath looks for a copy on the
 * device, in the attachment cache directory, then the downloads directory, then a path stored in
 * the preferences store. It returns "" if none is found. That lookup decides both the row layout
 * (thumbnail layout for image names with a local copy, name layout otherwise) and the icon each
 * row shows. Binding records the found path on the attachment, then picks a thumbnail. Taps on a
 * row pass the bound attachment to an optional listener.
 */
package com.fendaria.emailtotal.ui.detail.view.adapter;

import android.content.Context;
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

import utils.FileUtils;
import app.emailclient.ImageLoader;
import utils.StringUtils;
import app.prefs.JsonPreferences;
import cache.CacheManager;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import java.io.File;
import java.util.ArrayList;

public class AttachFilesReceiveAdapter extends RecyclerView.Adapter<AttachFilesReceiveAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<EmailAttachmentFile> attachFiles;
    private final String TAG = "AttachFilesAdapter";
    private com.fendaria.emailtotal.ui.detail.view.adapter.AttachFilesReceiveAdapter.OnAttachmentClickListener listener;
    /**
     * These are view-type codes: 2 selects the thumbnail layout and 1 the name layout, and
     * onCreateViewHolder compares only against 1.
     */
    private int mImgHolder = 2, mNameHolder = 1;

    private JsonPreferences downloader;

    public AttachFilesReceiveAdapter(Context context, ArrayList<EmailAttachmentFile> attachFiles) {
        this.context = context;
        this.attachFiles = attachFiles;
        // The preferences store is the last place findLocalPath looks for a saved path.
        downloader = CacheManager.getInstance().getPreferences();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // inflating recycler item view
        if (viewType == mNameHolder) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baz_item_attach_file_receive_name, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baz_item_attach_file_receive, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        EmailAttachmentFile attachment = attachFiles.get(position);
        holder.bindAttachment(attachment);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no positions are requested from it.
        return attachFiles != null ? attachFiles.size() : 0;
    }

    // Images already present on the device get the thumbnail layout, everything else the name layout
    @Override
    public int getItemViewType(int position) {
        // Each call touches the file system up to three times. bindAttachment repeats the lookup
        // for the same row, once in the name check and once for pathDownloaded.
        if (FileUtils.isImageFile(attachFiles.get(position).getName()) && !TextUtils.isEmpty(findLocalPath(attachFiles.get(position)))) {
            return mImgHolder;
        }
        return mNameHolder;
    }

    public void setListener(com.fendaria.emailtotal.ui.detail.view.adapter.AttachFilesReceiveAdapter.OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * The first existing candidate wins. For example, a file present in both the cache and the
     * downloads directory returns the cache path.
     */
    public String findLocalPath(EmailAttachmentFile attach) {
        String path = FileUtils.joinPath(FileUtils.getCacheAttachDir(), FileUtils.getSafeFileName(attach));
        File temporyFile = new File(path);
        if (temporyFile.exists())
            return path;

        path = FileUtils.joinPath(FileUtils.getDownloadsDir(), FileUtils.getSafeFileName(attach));
        temporyFile = new File(path);
        if (temporyFile.exists())
            return path;


        // The stored path is keyed by getAttachmentFileName, not by the safe name used for the two
        // directories.
        path = downloader.getString(FileUtils.getAttachmentFileName(attach));
        // A stored path counts only if that file still exists, so a deleted download yields "".
        return !StringUtils.isEmpty(path) && new File(path).exists() ? path : "";
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_thumbnail)
        ImageView imvThumbnail;
        @BindView(R.id.tv_name)
        TextView tvFileName;
        @BindView(R.id.tv_size_file)
        TextView tvFileSize;

        private EmailAttachmentFile attachment;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindAttachment(EmailAttachmentFile eaf) {
            this.attachment = eaf;
            // Image rows with a local copy hide the name, as the thumbnail layout shows the
            // picture itself. The name is still set so it is ready if the row is rebound.
            if (TextUtils.isEmpty(eaf.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else {

                if (FileUtils.isImageFile(eaf.getName()) && !TextUtils.isEmpty(findLocalPath(eaf))) {
                    tvFileName.setVisibility(View.GONE);
                } else
                    tvFileName.setVisibility(View.VISIBLE);

                tvFileName.setText(eaf.getName());
            }

            tvFileSize.setText(FileUtils.formatSize(eaf.getSize()));
            // This writes onto the list's attachment object, and bindThumbnail then reads the path
            // back. The order of these two lines matters.
            eaf.setPathDownloaded(AttachFilesReceiveAdapter.this.findLocalPath(eaf));
            this.bindThumbnail(eaf);
        }

        private void bindThumbnail(EmailAttachmentFile eaf) {
            // A local image or video shows a preview, and return skips the icon fallback. Any
            // other local file falls through to the icons.
            if (!TextUtils.isEmpty(eaf.getPathDownloaded())) {
                if (FileUtils.isImageFile(eaf.getPathDownloaded())) {
                    ImageLoader.loadFileImage(context, eaf.getPathDownloaded(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideoFile(eaf.getPathDownloaded())) {
                    imvThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(eaf.getPathDownloaded(), MediaStore.Images.Thumbnails.MICRO_KIND));
                    return;
                }
            }
            // The fallback icons follow plain case-sensitive suffix checks, tested in this order.
            // For example, "report.DOCX" matches none and gets the generic icon.
            if (StringUtils.isEmpty(eaf.getName()))
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            else if (FileUtils.isImageFile(eaf.getName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_image);
            } else if (eaf.getName().endsWith("apk")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_apk);
            } else if (eaf.getName().endsWith("html")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_html);
            } else if (FileUtils.isVideoFile(eaf.getName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_video);
            } else if (eaf.getName().endsWith("xls") ||
                    eaf.getName().endsWith("xlsx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_excel);
            } else if (eaf.getName().endsWith("doc") ||
                    eaf.getName().endsWith("docx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
            } else {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            }
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            // The guard keeps only clicks on the row container.
            if (view.getId() != R.id.cv_container) return;

            // The listener is optional. It receives the attachment most recently bound to this
            // holder.
            if (listener != null) {
                listener.onAttachmentSelected(attachment);
            }
        }
    }

    public interface OnAttachmentClickListener {
        void onAttachmentSelected(EmailAttachmentFile attachmentFile);
    }

}
