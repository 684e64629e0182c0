/*
 * Each test calls a DGRenderer method as the engine would, runs the main looper so the posted
 * message reaches ActivityPlay.HandleMessage, and then checks the Android result and the engine
 * calls recorded in order. The negative codes expected here are the ones the web view, ad and Play
 * Games classes send back, pinned so that a change to any of them shows. Static state such as
 * m_EngineInitialized and BannerAd.m_BannerAd lives on between tests, so tests that depend on it
 * set it themselves.
 */
package eu.evrezo.rallycrossultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Each job goes from DGRenderer's call, through ActivityPlay's handler, to its result.
 */
public class ActivityPlayTest extends ActivityPlayCase {
    @Test
    public void SurfaceInitsEngineOnceAndHidesSplash() {
        // Reset because an earlier test may have initialised the engine, which would keep
        // AndroidInit out of the calls.
        ActivityPlay.m_EngineInitialized = false;
        m_Renderer.onSurfaceCreated(null, null);
        m_Renderer.onSurfaceChanged(null, 1280, 720);
        m_Renderer.onDrawFrame(null);
        Idle();

        // The surface size comes first, then the one AndroidInit, the engine's answer and the
        // first loop; the splash is hidden by the EndInit message the idle step handles.
        AssertCalls("AndroidOnSurfaceChanged(1280, 720)", "AndroidInit(1280, 720, U, S, UserName)", "BackFromJava(-660000)", "AndroidLoop()");
        assertEquals(View.GONE, m_Activity.findViewById(R.id.splashscreen).getVisibility());
        assertEquals(View.GONE, m_Activity.findViewById(R.id.progressRound).getVisibility());

        // A new surface reloads the textures; a zero size is ignored; an unchanged orientation is
        // not sent again, and the engine is not initialised twice.
        m_Renderer.onSurfaceCreated(null, null);
        m_Renderer.onSurfaceChanged(null, 0, 720);
        m_Renderer.onSurfaceChanged(null, 720, 1280);
        // The zero width adds no call and the engine is not initialised again, so only the reload
        // and the new 720 by 1280 size appear.
        AssertCalls("AndroidReLoadAllTextures()", "AndroidOnSurfaceChanged(720, 1280)");
    }

    @Test
    public void ShowDialogOpensAlert() {
        m_Renderer.ShowDialog("Title", "Message");
        Idle();

        AlertDialog Dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Dialog.isShowing());
        assertEquals("Title", shadowOf(Dialog).getTitle().toString());
        assertEquals("Message", shadowOf(Dialog).getMessage().toString());
    }

    @Test
    public void ExitMovesBackOrFinishes() {
        ShadowActivity Shadow = shadowOf(m_Activity);

        // false moves the task back and leaves the activity running.
        m_Renderer.Exit(false);
        Idle();
        assertTrue(Shadow.isTaskMovedToBack());
        assertFalse(m_Activity.isFinishing());

        m_Renderer.Exit(true);
        Idle();
        assertTrue(m_Activity.isFinishing());
    }

    @Test
    public void WebViewOpensAndCloses() {
        // Back colour 50 becomes alpha 127; close button 1 adds an ImageButton; game UI -1 sends
        // answers to BackFromJava.
        m_Renderer.OpenURL("https://example.test/page", null, true, 10, 20, 400, 300, 1, -1, 50);
        Idle();

        WebView Web = Find(WebView.class);
        assertSame(Web.getParent(), m_Activity.m_Layout);
        assertEquals("https://example.test/page", shadowOf(Web).getLastLoadedUrl());
        assertEquals(Color.argb(127, 0, 0, 0), shadowOf(Web).getBackgroundColor());
        // Clicking the close button destroys the page at once, with no looper step needed.
        Find(ImageButton.class).performClick();
        AssertCalls("BackFromJava(-700000)", "BackFromJava(-750000)");
        assertNull(Find(WebView.class));
        assertNull(Find(ImageButton.class));
        assertNull(m_Activity.m_WebView);

        // Owned by game UI 7: only that game UI's close message destroys it.
        m_Renderer.OpenURL("https://example.test/ui", null, true, 0, 0, 400, 300, 0, 7, 0);
        Idle();
        Web = Find(WebView.class);
        // A load error reported by the client adds -760000 for the owning game UI.
        shadowOf(Web).getWebViewClient().onReceivedError(Web, null, null);
        // 8 does not match the owner 7, so the page must stay.
        m_Renderer.CloseWebViewGameUI(8);
        Idle();
        assertSame(Web, Find(WebView.class));
        m_Renderer.CloseWebViewGameUI(7);
        Idle();
        // With owner 7 every answer goes through AndroidSendTriggerToGameUI rather than
        // BackFromJava.
        AssertCalls("AndroidSendTriggerToGameUI(-700000, 7)", "AndroidSendTriggerToGameUI(-760000, 7)", "AndroidSendTriggerToGameUI(-750000, 7)");
        assertNull(Find(WebView.class));
    }

    @Test
    public void OpenURLWithoutWebViewStartsBrowser() {
        // use_webview false sends the URL to an external viewer instead.
        m_Renderer.OpenURL("https://example.test/page", null, false, 0, 0, 0, 0, 0, -1, 0);
        Idle();

        Intent Started = shadowOf(m_Activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, Started.getAction());
        assertEquals("https://example.test/page", Started.getDataString());
        assertNull(Find(WebView.class));
    }

    private RelativeLayout.LayoutParams Banner() {
        // The static AdView must be a child of the current activity's layout and visible.
        assertSame(BannerAd.m_BannerAd, Find(AdView.class));
        assertEquals(View.VISIBLE, BannerAd.m_BannerAd.getVisibility());
        return (RelativeLayout.LayoutParams) BannerAd.m_BannerAd.getLayoutParams();
    }

    @Test
    public void BannerPlacedThenHidden() {
        // A game area 1024 wide and 2048 high: position 0 puts the 250 high banner at the top,
        // position 1 at 2048 - 250 = 1798.
        m_Renderer.UpdateGameCoords(0, 0, 1024, 2048);
        m_Renderer.InitAD(0, 100);
        Idle();
        assertEquals(0, Banner().topMargin);
        assertEquals(250, Banner().height);
        // Back colour 100 gives alpha 255, which is Color.BLACK.
        assertEquals(Color.BLACK, ((ColorDrawable) BannerAd.m_BannerAd.getBackground()).getColor());

        m_Renderer.InitAD(1, 100);
        Idle();
        assertEquals(1798, Banner().topMargin);

        // Explicit placement takes the margins and width as given.
        m_Renderer.InitADPos(5, 6, 300, 50, 0);
        Idle();
        assertEquals(5, Banner().leftMargin);
        assertEquals(6, Banner().topMargin);
        assertEquals(300, Banner().width);

        m_Renderer.FreeAD();
        Idle();
        assertEquals(View.GONE, BannerAd.m_BannerAd.getVisibility());
        // Each of the three placements answers -100000 and hiding answers -200000.
        AssertCalls("BackFromJava(-100000)", "BackFromJava(-100000)", "BackFromJava(-100000)", "BackFromJava(-200000)");
    }

    @Test
    public void BannerShownAgainInRecreatedActivity() {
        m_Renderer.UpdateGameCoords(0, 0, 1024, 2048);
        m_Renderer.InitAD(0, 100);
        Idle();
        // Destroys this activity and builds a new one while BannerAd.m_BannerAd stays alive.
        Stop();
        Start();

        m_Renderer.InitAD(0, 100);
        Idle();
        // The banner must have been moved onto the new activity's layout.
        assertEquals(0, Banner().topMargin);
    }

    @Test
    public void InterstitialPausesThenResumesRendering() {
        m_Renderer.InitInterAD();
        Idle();
        // Showing the ad sets the loop to 4 and closing it sets it back to -1.
        AssertCalls("SetAndroidLoop(4)", "SetAndroidLoop(-1)");
    }

    @Test
    public void RewardedAdRewardsThenIsReadyAgain() {
        m_Renderer.IsRewardADReady();
        m_Renderer.InitRewardAD();
        Idle();
        // Ready before showing, the reward while shown, then ready again once another ad is
        // loaded.
        AssertCalls("BackFromJava(-100001)", "SetAndroidLoop(4)", "BackFromJava(-100002)", "SetAndroidLoop(-1)", "BackFromJava(-100001)");
    }

    @Test
    public void AppOpenAdShownOnce() {
        m_Renderer.IsOpenAppADReady();
        m_Renderer.InitOpenAppAD();
        Idle();
        // The shown ad is used up, and none is loaded after it.
        m_Renderer.IsOpenAppADReady();
        Idle();
        // The second readiness query adds no call to the list.
        AssertCalls("BackFromJava(-100100)", "SetAndroidLoop(4)", "SetAndroidLoop(-1)");
    }

    @Test
    public void PlayGamesSignsIn() {
        m_Renderer.GooglePlayGamesInit(false);
        Idle();
        // -251 is the answer once sign-in completes.
        AssertCalls("BackFromJava(-251)");
    }

    @Test
    public void AchievementsKeptAndShown() {
        // All five messages are queued before the idle step, which handles them in order.
        m_Renderer.GooglePlayGamesInit(false);
        m_Renderer.GooglePlayGamesAchievementComplete("ach_done");
        m_Renderer.GooglePlayGamesAchievementIncrement("ach_steps", 2);
        m_Renderer.GooglePlayGamesAchievementIncrement("ach_steps", 3);
        m_Renderer.GooglePlayGamesAchievementsShow();
        Idle();

        assertTrue(AchievementsClient.m_Unlocked.contains("ach_done"));
        // The two increments add up: 2 + 3 = 5.
        assertEquals(5, (int) AchievementsClient.m_Steps.get("ach_steps"));
        ShadowActivity.IntentForResult Started = shadowOf(m_Activity).getNextStartedActivityForResult();
        assertEquals(AchievementsClient.ACTION_SHOW, Started.intent.getAction());
        // The request code GooglePlayGamesLauncher uses.
        assertEquals(9001, Started.requestCode);
    }

    @Test
    public void LeaderboardKeptAndShown() {
        m_Renderer.GooglePlayGamesInit(false);
        m_Renderer.GooglePlayGamesLeaderboardSubmit("board", 120);
        m_Renderer.GooglePlayGamesLeaderboardShow("board");
        Idle();

        // The score is kept as a long.
        assertEquals(120L, (long) LeaderboardsClient.m_Best.get("board"));
        Intent Started = shadowOf(m_Activity).getNextStartedActivityForResult().intent;
        assertEquals(LeaderboardsClient.ACTION_SHOW, Started.getAction());
        assertEquals("board", Started.getStringExtra("leaderboard"));
    }

    @Test
    public void FrameRateSetsFrameBudget() {
        m_Renderer.SetFrameRate(30);
        // 33 and 16 match 1000 / 30 and 1000 / 60 in whole milliseconds.
        assertEquals(33, DGRenderer.m_DeltaTimeRef);
        m_Renderer.SetFrameRate(60);
        assertEquals(16, DGRenderer.m_DeltaTimeRef);
    }

    @Test
    public void DeviceIdSentToGameUI() {
        // Robolectric keeps System and Secure apart, where a device answers the moved android_id
        // from Secure.
        Settings.System.putString(m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Answered at once, with no looper step.
        m_Renderer.SetGameUITextFromDeviceID(4);
        AssertCalls("AndroidSendStrToGameUI(a1b2c3, 4)");
    }

    @Test
    public void InAppRepliesAtOnce() {
        m_Renderer.InAppProductData("product");
        m_Renderer.InAppPayment("product");
        m_Renderer.InAppCheck("product");
        // Also answered at once: -153 for product data and payment, -157 for the check.
        AssertCalls("BackFromJava(-153)", "BackFromJava(-153)", "BackFromJava(-157)");
    }
}
