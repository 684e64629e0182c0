package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/**
 * Stand-in for the Play services interstitial (not served here); see FullScreenAd.
 */
public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // This always loads, unlike Play services, which may call onAdFailedToLoad.
        Fill(new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        Show(null);
    }
}
