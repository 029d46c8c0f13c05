/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad. There is no ad server here, so every
 * request ends as a server with no ad ends it: the callback hears a failure and no ad exists to
 * show. Each request is logged under MobileAds.TAG. See README.md, "Stand-ins".
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public abstract class InterstitialAd {

    /** Error code of a request that the server answered with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Log.i(MobileAds.TAG, "Interstitial ad request for " + adUnitId + ": no fill");
        callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No fill."));
    }
}
