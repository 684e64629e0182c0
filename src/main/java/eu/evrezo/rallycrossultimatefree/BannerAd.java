/*
 * Manages one ad banner view inside the play activity's RelativeLayout, keeping the view and its
 * placement in static fields so they outlast any single instance. Init creates the view hidden.
 * SetPos places it at the top or bottom of the game area taken from DGRenderer's static game
 * coordinates, while SetPosSize places it at an explicit rectangle. When the placement changes,
 * both rebuild the view through CheckBannerSize, attach it to the layout and notify native code
 * through DGRenderer.BackFromJava; each also requests an ad when the banner goes from hidden to
 * visible. The listener reapplies the stored layout params each time an ad loads.
 */
package eu.evrezo.rallycrossultimatefree;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

class BannerAd {
    /**
     * Shared visibility state: SetPos and SetPosSize request an ad only when switching this from
     * hidden to visible, and CheckBannerSize copies it into each rebuilt view.
     */
    static int m_Visible = View.GONE; /* View.GONE / View.VISIBLE */
    /**
     * 0 means the top of the game area and 2 an explicit rectangle from SetPosSize; any other
     * value puts the banner at the bottom. It starts at -1, which matches neither of these.
     */
    static int m_BannerPos = -1;
    /**
     * Last applied margins (m_Px, m_Py) and size (m_Dx, m_Dy) in pixels; SetPosSize compares
     * against them to skip unchanged placements.
     */
    static int m_Px, m_Py, m_Dx, m_Dy;
    static AdView m_BannerAd;
    static RelativeLayout.LayoutParams m_Layout;
    private ActivityPlay m_MainActivity;
    final DGBannerAdListener m_Listener = new DGBannerAdListener();

    /**
     * Divides by the display density, so with density 2.0 a width of 1500 px gives 750 dp; the int
     * cast truncates.
     */
    private int PixelsToDP(int px) {
        return (int) (px / m_MainActivity.stContext.getResources().getDisplayMetrics().density);
    }

    private int DPToPixels(int dp) {
        return (int) (dp * m_MainActivity.stContext.getResources().getDisplayMetrics().density);
    }

    private AdSize GetAdSize() {
        return AdSize.FULL_BANNER;
    }

    public void Init(ActivityPlay mainActivity) {
        m_MainActivity = mainActivity;

        // The view is static, so a later Init with a new activity keeps the existing view instead
        // of creating another; a new view stays hidden until a placement call shows it.
        if (m_BannerAd == null) {
            m_BannerAd = new AdView(m_MainActivity);
            m_BannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            m_BannerAd.setAdSize(GetAdSize());

            m_Visible = View.GONE;
            m_BannerAd.setVisibility(m_Visible);
            m_BannerAd.setAdListener(m_Listener);
        }
    }

    public void CheckBannerSize(int dx, int dy) {
        // The view is rebuilt whenever one exists, and otherwise only when the size differs from
        // the stored one; a zero dimension leaves its stored value unchanged.
        if ((m_BannerAd != null) || (m_Dx != dx) || (m_Dy != dy)) {
            if (dx != 0) m_Dx = dx;
            if (dy != 0) m_Dy = dy;

            // The callers have already detached the old view from the layout, and they re-add the
            // new one afterwards.
            if (m_BannerAd != null) {
                m_BannerAd.destroy();
                m_BannerAd = null;
            }

            m_BannerAd = new AdView(m_MainActivity);

            if ((dx != 0) && (dy != 0)) {
                // The adaptive width is capped at 728 dp: a 1500 px slot at density 2.0 gives 750
                // dp, which is cut to 728; the height is converted the same way and passed as the
                // maximum height.
                int width = PixelsToDP(m_Dx), maxWidth = 728;
                width = (width > maxWidth) ? maxWidth : width;
                AdSize bannerSize = AdSize.getInlineAdaptiveBannerAdSize(width, PixelsToDP(m_Dy));

                m_BannerAd.setAdSize(bannerSize);
            } else
                m_BannerAd.setAdSize(AdSize.FULL_BANNER);

            m_BannerAd.setVisibility(m_Visible);
            m_BannerAd.setAdListener(m_Listener);
            m_BannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // A rebuilt view loads an ad only if the banner was already showing; otherwise loading
            // waits for the hidden-to-visible switch in SetPos or SetPosSize.
            if (m_Visible == View.VISIBLE) {
                AdRequest adRequest = new AdRequest.Builder().build();
                m_BannerAd.loadAd(adRequest);
            }
        }
    }

    public void SetPos(int bannerPos, int backColor) {
        if (m_BannerAd != null) {
            if (((m_Layout == null) || (m_BannerPos != bannerPos))) {
                m_BannerPos = bannerPos;

                // The banner is 125/1024 of the game height, so for m_GameResolDy 768 it is
                // 96000/1024 = 93 px after integer division. Position 0 uses a top margin of
                // -m_GameResolY; any other position puts the banner at the bottom, so with
                // m_GameResolDy 768 and m_GameResolY 0 the top margin is 768 - 93 = 675.
                int dx = DGRenderer.m_GameResolDx, dy = (DGRenderer.m_GameResolDy * 125) / 1024;
                m_Px = DGRenderer.m_GameResolX;
                if (bannerPos == 0)
                    m_Py = -DGRenderer.m_GameResolY;
                else
                    m_Py = DGRenderer.m_GameResolDy - dy - DGRenderer.m_GameResolY;

                // A non-null m_Layout means the view is attached, so it is detached before
                // CheckBannerSize replaces it.
                if (m_Layout != null)
                    m_MainActivity.m_Layout.removeView(m_BannerAd);

                m_Layout = new RelativeLayout.LayoutParams(dx, dy);
                m_Layout.setMargins(m_Px, m_Py, 0, 0);

                // Runs after the new params exist, so the rebuilt view is added with them; the
                // background colour is set afterwards because it must go on the rebuilt view.
                CheckBannerSize(dx, dy);
                m_BannerAd.setBackgroundColor(backColor);

                m_MainActivity.m_Layout.addView(m_BannerAd, m_Layout);

                DGRenderer.BackFromJava(-100000);
            }

            if (m_Visible != View.VISIBLE) {
                m_Visible = View.VISIBLE;
                m_BannerAd.setVisibility(m_Visible);

                AdRequest adRequest = new AdRequest.Builder().build();
                m_BannerAd.loadAd(adRequest);
            }
        }
    }

    public void SetPosSize(int px, int py, int dx, int dy, int backColor) {
        if (m_BannerAd != null) {
            // Any change of mode or rectangle triggers a rebuild; repeating identical values only
            // rechecks visibility.
            if (((m_Layout == null) || (m_BannerPos != 2) || (m_Px != px) || (m_Py != py) || (m_Dx != dx) || (m_Dy != dy))) {
                m_BannerPos = 2;

                m_Px = px;
                m_Py = py;

                if (m_Layout != null)
                    m_MainActivity.m_Layout.removeView(m_BannerAd);

                m_Layout = new RelativeLayout.LayoutParams(dx, dy);
                m_Layout.setMargins(m_Px, m_Py, 0, 0);

                CheckBannerSize(dx, dy);
                m_BannerAd.setBackgroundColor(backColor);

                m_MainActivity.m_Layout.addView(m_BannerAd, m_Layout);

                DGRenderer.BackFromJava(-100000);
            }

            if (m_Visible != View.VISIBLE) {
                m_Visible = View.VISIBLE;
                m_BannerAd.setVisibility(m_Visible);

                AdRequest adRequest = new AdRequest.Builder().build();
                m_BannerAd.loadAd(adRequest);
            }
        }
    }

    public void Pause() {
        if (m_BannerAd != null)
            m_BannerAd.pause();
    }

    public void Resume() {
        if (m_BannerAd != null)
            m_BannerAd.resume();
    }

    /**
     * Visibility is reset even when no view exists, so the next placement call shows the banner
     * and requests a fresh ad.
     */
    public void Hide() {
        m_Visible = View.GONE;
        if (m_BannerAd != null) {
            m_BannerAd.setVisibility(m_Visible);

            DGRenderer.BackFromJava(-200000);
        }
    }

    public void Destroy() {
        m_Visible = View.GONE;
        // The next SetPos or SetPosSize places the new banner, even at the same position.
        m_Layout = null;

        if (m_BannerAd != null) {
            m_BannerAd.destroy();
            m_BannerAd = null;
        }
    }

    public class DGBannerAdListener extends AdListener {

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLoaded() {
            // After each load, the stored params are reapplied so the view keeps the placement
            // computed by SetPos or SetPosSize; this is skipped when the banner was destroyed or
            // never placed.
            if ((m_BannerAd != null) && (m_Layout != null))
                m_MainActivity.m_Layout.updateViewLayout(m_BannerAd, m_Layout);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError errorCode) {
        }
    }
}
