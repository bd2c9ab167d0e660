// Stand-in for Meta Audience Network (not served): the events of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
