/*
 * Adds start and percentage-progress callbacks to ResultCallback for attachment transfers.
 */
package app.attachment;

import callback.ResultCallback;

public abstract class AttachmentCallback<T> extends ResultCallback {

    public abstract void onStart();

    public abstract void onProgress(Integer percent);

}
