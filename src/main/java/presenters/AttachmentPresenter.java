/*
 * The two-argument constructor registers the presenter as the model's listener, so the model's
 * onStart, onProgress, onSuccess and onError calls come back here. Each of them reaches the view
 * only if one is attached, since a download may end after the view is gone. Every method that
 * touches model needs that constructor; with the empty one, model stays null. loadArguments and
 * downloadAttachment both ask model.getLocalPath first. A non-empty path counts as already saved:
 * loadArguments marks the attachment as downloaded, and downloadAttachment skips the download.
 */
package presenters;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.base.BasePresenter;

import app.attachment.AttachmentDownloadListener;
import app.attachment.AttachmentModel;
import utils.FileUtils;
import views.DownloadView;

/**
 * Downloads one attachment through the model and moves the saved file where the user chooses.
 * A file saved before is shown at once instead of downloaded again.
 */
public class AttachmentPresenter extends BasePresenter<DownloadView> implements AttachmentDownloadListener {

    private AttachmentModel model;

    public AttachmentPresenter() {
    }

    public AttachmentPresenter(Context context, AttachmentModel model) {
        this.model = model;
        model.setListener(this);
    }

    /**
     * The keys are the ones DownloadAttachmentFragment.newInstance writes.
     */
    public Email loadArguments(Bundle arguments) {
        EmailAttachmentFile attachment = arguments.getParcelable("CURR_ATTACH_FILE");
        String localPath = model.getLocalPath(attachment);
        // Marking the stored path lets the view offer the saved file before any download.
        if (!TextUtils.isEmpty(localPath)) {
            attachment.setPathDownloaded(localPath);
        }
        if (getView() != null) {
            getView().setAttachment(attachment);
        }
        // The email comes from the same bundle; getParcelable gives null if the key is missing.
        return arguments.getParcelable("SELECTED_EMAIL");
    }

    public void downloadAttachment(Email email, EmailAttachmentFile attachment) {
        if (email == null || attachment == null) {
            return;
        }
        String localPath = model.getLocalPath(attachment);
        if (!TextUtils.isEmpty(localPath)) {
            // A stored file reaches the view through the same onSuccess a finished download uses,
            // with no onDownloadStart beforehand.
            onSuccess(localPath);
            return;
        }
        if (getView() != null) {
            getView().onDownloadStart();
        }
        model.download(email, attachment, localPath);
    }

    public void cancelDownload() {
        model.cancel();
    }

    public void moveFileToFolder(String filePath, String folder, EmailAttachmentFile attachment) {
        // The file keeps the attachment's own name inside the chosen folder.
        String destination = FileUtils.joinPath(folder, attachment.getName());
        boolean moved = model.moveFile(filePath, destination);
        if (getView() != null) {
            getView().onMoveFileResult(moved, destination);
        }
    }

    public void moveFileToSdCard(String filePath, String folder, EmailAttachmentFile attachment) {
        String destination = FileUtils.joinPath(folder, attachment.getName());
        // Same as moveFileToFolder but through model.moveToUri; the view gets the same result
        // call.
        boolean moved = model.moveToUri(filePath, destination);
        if (getView() != null) {
            getView().onMoveFileResult(moved, destination);
        }
    }

    @Override
    public void onStart() {
        if (getView() != null) {
            getView().showLoading();
        }
    }

    @Override
    public void onProgress(Integer percent) {
        if (getView() != null) {
            getView().onProgressUpdate(percent);
        }
    }

    @Override
    public void onSuccess(String fileDest) {
        if (getView() != null) {
            getView().onDownloadSuccess(fileDest);
        }
    }

    @Override
    public void onError(String error) {
        if (getView() != null) {
            getView().onDownloadFailed(error);
        }
    }
}
