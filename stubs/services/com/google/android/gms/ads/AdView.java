package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Play services banner view (not served here): a plain View that the layout
 * holds. Every request is filled, and the listener hears of it later on the main looper, never
 * inside loadAd; a destroyed view tells nothing.
 */
public class AdView extends View {
    private AdListener m_Listener;
    private boolean m_Destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        m_Listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Every load succeeds here, whatever the request or unit id; Play services can call
        // onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!m_Destroyed && (m_Listener != null)) m_Listener.onAdLoaded();
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        m_Destroyed = true;
    }
}
