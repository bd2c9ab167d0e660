/*
 * Callbacks for a download's loading, start, progress in percent, and success with the file path
 * or failure with a message, plus the results of moving and saving the file.
 */
package views;

import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.base.MvpView;

/**
 * The attachment page as its presenter sees it.
 */
public interface DownloadView extends MvpView {

    void setAttachment(EmailAttachmentFile attachment);

    void showLoading();

    void onDownloadStart();

    void onProgressUpdate(Integer percent);

    void onDownloadSuccess(String filePath);

    void onDownloadFailed(String msg);

    void onMoveFileResult(boolean isSuccess, String filePath);

    void onSaveFileFailed(String msg);
}
