package com.google.android.gms.ads;

/**
 * Stand-in for the Play services load callback of the full-screen ads (not served here).
 */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
