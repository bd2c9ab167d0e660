package app.callback;

/**
 * Listener a lock view with indicator accepts for the result of a password check; the views keep
 * no check of their own, so it declares nothing they call.
 */
public interface OnPasswordCheckListener {
}
