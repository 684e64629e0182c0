package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in (not served here): what the stand-in interstitial, rewarded and app-open ads share.
 * Every request is filled, and every answer comes later on the main looper, never inside the call.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback m_Callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        m_Callback = callback;
    }

    protected static <AdT> void Fill(AdT ad, AdLoadCallback<AdT> callback) {
        Post(() -> callback.onAdLoaded(ad));
    }

    /**
     * Posts showed, then the reward when a listener is given, then dismissed.
     */
    protected void Show(OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback callback = m_Callback;

        // Dismissal is posted right after showing, with no user action, where Play services waits
        // until the user closes the ad.
        if (callback != null) Post(callback::onAdShowedFullScreenContent);
        if (rewardListener != null) Post(() -> rewardListener.onUserEarnedReward(new RewardItem()));
        if (callback != null) Post(callback::onAdDismissedFullScreenContent);
    }

    private static void Post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
