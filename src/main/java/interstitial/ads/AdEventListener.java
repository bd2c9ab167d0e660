package interstitial.ads;

/**
 * Progress of an interstitial load. The load reports onStart, onLoaded, onFailed, onTimeout and
 * onPaused; a screen that covers itself while waiting hears them as the loading cover shown and
 * hidden, then the ad loaded, failed or skipped.
 */
public interface AdEventListener {

    default void onStart() {
        onShowLoading();
    }

    default void onLoaded() {
        onHideLoading();
        onAdLoaded();
    }

    default void onFailed(String error) {
        onHideLoading();
        onAdFailedToLoad(error);
    }

    default void onTimeout() {
        onHideLoading();
        onAdSkipped();
    }

    default void onPaused() {
    }

    default void onShowLoading() {
    }

    default void onHideLoading() {
    }

    default void onAdLoaded() {
    }

    default void onAdFailedToLoad(String error) {
    }

    default void onAdSkipped() {
    }
}
