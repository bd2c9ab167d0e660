// Stand-in for Meta Audience Network (not served): the events of an ad load.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
