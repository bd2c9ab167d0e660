// Stand-in for Google Mobile Ads (not served): loads nothing; every load ends, on the main thread,
// in onAdFailedToLoad with the no-fill error.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        LoadAdError noFill = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(noFill));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
