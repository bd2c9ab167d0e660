/*
 * Receives the start, progress, saved file path or error message of one download.
 */
package app.attachment;

public interface AttachmentDownloadListener {

    void onStart();
    void onProgress(Integer percent);
    void onSuccess(String fileDest);
    void onError(String error);
}
