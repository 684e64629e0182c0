package com.google.android.gms.ads;

/**
 * Stand-in for the Play services load error (not served here).
 */
public class LoadAdError extends AdError {
}
