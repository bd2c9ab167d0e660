package interstitial.ads;

/**
 * Events of an ad load (interstitial or banner); override the ones of interest.
 */
public abstract class InterstitialCallback {

    public void onLoaded() {
    }

    public void onLoadFailed(int errorCode) {
    }

    public void onShown() {
    }

    public void onDismissed() {
    }

    public void onClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdHidden() {
    }

    public void onAdClicked() {
    }
}
