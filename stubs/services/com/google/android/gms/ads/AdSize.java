package com.google.android.gms.ads;

/**
 * Stand-in for the Play services banner size (not served here). The stand-in banner takes the
 * size of its layout params, so a size carries nothing.
 */
public class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        // Every width and height give the same empty size here, unlike Play services.
        return new AdSize();
    }
}
