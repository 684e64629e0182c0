package com.google.android.gms.ads;

/**
 * Stand-in for the Play services banner listener (not served here).
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
