package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Play services reward (not served here).
 */
public class RewardItem {
}
