package interstitial.ads;

/**
 * Events of showing an interstitial: showing, shown, closed, clicked or failed to show.
 */
public interface ShowListener {

    default void onAdShowing() {
    }

    default void onAdShowed() {
        onAdShown();
    }

    default void onAdDismissed() {
        onAdClosed();
    }

    default void onAdShown() {
    }

    default void onAdClosed() {
    }

    default void onAdClicked() {
    }

    default void onAdFailedToShow(String error) {
    }
}
