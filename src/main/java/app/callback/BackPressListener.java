/*
 * Callback for received text, percentage progress and completion.
 */
package app.callback;

public interface BackPressListener {
    void onTextReceived(String text);

    void onProgress(int percent);
    void onComplete();
}
