package lock;

/**
 * A setup step that may take over the Back key; true means it handled it.
 */
public interface BackPressHandler {
    boolean handleBackPress();
}
