/*
 * Links the native game engine to Android through two paths. Through the GLSurfaceView.Renderer
 * callbacks, it drives the native loop: onSurfaceChanged stores the surface size, forwards it to
 * native code, runs one-time engine setup through CheckInit and reports orientation changes.
 * onDrawFrame runs one native loop step and then sleeps to hold a target frame time. Through its
 * request methods, it packs arguments into Messages for ActivityPlay.mHandler, so the work happens
 * outside the calling method. Static fields hold the surface size and the game-area rectangle that
 * BannerAd reads, and results go back to native code through BackFromJava.
 */
package eu.evrezo.rallycrossultimatefree;

import android.app.Activity;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DGRenderer implements GLSurfaceView.Renderer {
    /**
     * m_DeltaTimeRef is the target frame time in milliseconds (16 by default, changed by
     * SetFrameRate); m_StartTime and m_EndTime bracket each frame in onDrawFrame.
     */
    static long m_DeltaTime, m_DeltaTimeRef = 16, m_StartTime, m_EndTime;
    /**
     * The surface size defaults to 320x240 until a nonzero size arrives; the game-area rectangle
     * is set by UpdateGameCoords.
     */
    public static int m_Width = 320, m_Height = 240, m_GameResolX, m_GameResolY, m_GameResolDx, m_GameResolDy;
    Activity m_Activity;
    /**
     * Static so the static PauseRender and ResumeRender share it; each of them acts only on a real
     * state change.
     */
    private static boolean m_PauseRender = false;
    /**
     * Starts undefined, so the first nonzero surface change always counts as an orientation
     * change.
     */
    private int m_LastConfigOrient = Configuration.ORIENTATION_UNDEFINED;

    DGRenderer(Activity activityPlay) {
        m_Activity = activityPlay;
    }

    static native void SetAndroidLoop(int perfEvent);

    public static void PauseRender() {
        // Repeated pause calls send SetAndroidLoop(4) only once; the next ResumeRender sends -1
        // once.
        if (m_PauseRender == false) {
            m_PauseRender = true;

            SetAndroidLoop(4);
        }
    }

    public static void ResumeRender() {
        if (m_PauseRender == true) {
            m_PauseRender = false;

            SetAndroidLoop(-1);
        }
    }

    /**
     * The in-app purchase entry points do no billing work and answer native code at once through
     * BackFromJava with fixed codes.
     */
    public void InAppProductData(String Data) {
        DGRenderer.BackFromJava(-153);
    }

    public void InAppPayment(String Data) {
        DGRenderer.BackFromJava(-153);
    }

    public void InAppCheck(String Data) {
        DGRenderer.BackFromJava(-157);
    }

    public native void AndroidInit(int Width, int Height, char CountryCodeChar1, char CountryCodeChar2, String UserName);

    public native void AndroidReLoadAllTextures();

    public native void AndroidOnSurfaceChanged(int Width, int Height);

    public native void AndroidLoop();

    public static native void BackFromJava(int Value);

    public static native void AndroidSendTriggerToGameUI(int ServiceID, int GameUIID);

    public static native void AndroidSendStrToGameUI(String Str, int GameUIID);

    public static native void AndroidAccelerometer(float X, float Y, float Z);

    /**
     * The request methods that post messages all follow this pattern: obtain a Message from
     * ActivityPlay.mHandler, set its what code, put the arguments into its Bundle under fixed keys
     * and send it. The handler does the work after this call returns, so the handler side must use
     * the same codes and keys.
     */
    public void GooglePlayGamesInit(boolean UseConnectUI) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 32;

        Data = MSG.getData();
        Data.putBoolean("use_connect_ui", UseConnectUI);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void GooglePlayGamesAchievementsShow() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 33;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void GooglePlayGamesAchievementComplete(String AchievementID) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 34;

        Data = MSG.getData();
        Data.putString("achv_id", AchievementID);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void GooglePlayGamesAchievementIncrement(String AchievementID, int Increment) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 35;

        Data = MSG.getData();
        Data.putString("achv_id", AchievementID);
        Data.putInt("inc", Increment);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void GooglePlayGamesLeaderboardSubmit(String LeaderboardID, int Score) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 36;

        Data = MSG.getData();
        Data.putString("board_id", LeaderboardID);
        Data.putInt("score", Score);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void GooglePlayGamesLeaderboardShow(String LeaderboardID) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 37;

        Data = MSG.getData();
        Data.putString("board_id", LeaderboardID);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void StartURL(String URL, String PostParams, float Timeout) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 6;

        Data = MSG.getData();
        Data.putString("url", URL);
        Data.putString("params", PostParams);
        Data.putFloat("timeout", Timeout);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void StartURLToTextFile(String URL, String PostParams, float Timeout, String FileName) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 7;

        Data = MSG.getData();
        Data.putString("url", URL);
        Data.putString("params", PostParams);
        Data.putFloat("timeout", Timeout);
        Data.putString("fname", FileName);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void DownloadFileFromURL(String URL, float Timeout, String FileName) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 8;

        Data = MSG.getData();
        Data.putString("url", URL);
        Data.putFloat("timeout", Timeout);
        Data.putString("fname", FileName);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void DownloadGameUIMapFromURL(String URL, float Timeout, String FileName, int NumGameUI, int MapType, boolean Homothetic) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 9;

        Data = MSG.getData();
        Data.putString("url", URL);
        Data.putFloat("timeout", Timeout);
        Data.putString("fname", FileName);
        Data.putInt("num_gameui", NumGameUI);
        Data.putInt("map_type", MapType);
        Data.putBoolean("homothetic", Homothetic);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void CloseWebViewGameUI(int NumGameUI) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 64;

        Data = MSG.getData();
        Data.putInt("num_gameui", NumGameUI);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void CheckNetwork() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 4;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    /**
     * The rectangle travels as px/py/dx/dy, while RefW is sent under gameui_ref and AlphaPerc
     * under back_color.
     */
    public void OpenURL(String URL, String PostParams, boolean Browser, int px, int py, int dx, int dy, int BtnClose, int RefW, int AlphaPerc) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 5;

        Data = MSG.getData();
        Data.putString("url", URL);
        Data.putString("params", PostParams);
        Data.putBoolean("use_webview", Browser);
        Data.putInt("px", px);
        Data.putInt("py", py);
        Data.putInt("dx", dx);
        Data.putInt("dy", dy);
        Data.putInt("close_but", BtnClose);
        Data.putInt("gameui_ref", RefW);
        Data.putInt("back_color", AlphaPerc);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    /**
     * Used below API level N, where Configuration.locale is read directly; it returns the region
     * code, or an empty string if there is none.
     */
    public String LegacyGetCountryCode() {
        String sCountryCode = "";

        sCountryCode = m_Activity.getResources().getConfiguration().locale.getCountry();

        return sCountryCode;
    }

    /**
     * Reads the system setting called name; a null value or any exception falls back to the
     * literal UserName, so the result is never null.
     */
    public String getUserName() {
        boolean bNameFound = false;
        String sName = "";

        try {
            sName = Settings.System.getString(m_Activity.getContentResolver(), "name");
            if (sName != null) bNameFound = true;
        } catch (Throwable e) {
        }

        // Not found
        if (bNameFound == false) sName = "UserName";

        return sName;
    }

    public void ShowDialog(String Titre, String Content) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 2;

        Data = MSG.getData();
        Data.putString("title", Titre);
        Data.putString("message", Content);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void Exit(boolean DestroyContext) {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 28;

        MSG.getData().putBoolean("destroy_app", DestroyContext);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void EndInit() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 38;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    /**
     * Stores the game-area rectangle in static fields that BannerAd.SetPos reads to size and place
     * the banner, so these values must be set before the banner is positioned.
     */
    public void UpdateGameCoords(int GameResolX, int GameResolY, int GameResolDx, int GameResolDy) {
        m_GameResolX = GameResolX;
        m_GameResolY = GameResolY;
        m_GameResolDx = GameResolDx;
        m_GameResolDy = GameResolDy;
    }

    public void CheckInit() {
        String sCountryCode;

        // The static flag on ActivityPlay makes this run once; later surface changes skip it.
        if (!ActivityPlay.m_EngineInitialized) {
            // The 00 fallback, also used when the code is shorter than two characters, keeps
            // charAt(0) and charAt(1) below in range.
            sCountryCode = "00";

            // Get locale code
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) sCountryCode = LegacyGetCountryCode();
                else
                    sCountryCode = m_Activity.getResources().getConfiguration().getLocales().get(0).getCountry();

                if (sCountryCode.length() < 2) sCountryCode = "00";
            } catch (Throwable t) {
                // Can't get Locale
            }

            // Get user name
            String sUserName;

            sUserName = getUserName();

            // Init engine & loop
            AndroidInit(m_Width, m_Height, sCountryCode.charAt(0), sCountryCode.charAt(1), sUserName);
            // A zero start time makes the first onDrawFrame see a very large delta, so the first
            // frame never sleeps.
            m_StartTime = 0;

            EndInit();

            ActivityPlay.m_EngineInitialized = true;
        }
    }

    /**
     * A new surface can come with a new GL context whose textures are gone, so they are reloaded;
     * before the engine is initialised there is nothing to reload.
     */
    @Override
    public void onSurfaceCreated(GL10 p1, EGLConfig p2) {
        // Rebuild textures
        if (ActivityPlay.m_EngineInitialized) AndroidReLoadAllTextures();
    }

    @Override
    public void onSurfaceChanged(GL10 p1, int Width, int Height) {
        // Zero-sized surfaces are ignored entirely, so neither the stored size nor initialisation
        // ever sees them.
        if ((Width != 0) && (Height != 0)) {
            m_Width = Width;
            m_Height = Height;
            ActivityPlay.mGLView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

            // The size is stored and forwarded before CheckInit, so AndroidInit gets the real
            // width and height instead of the 320x240 defaults.
            AndroidOnSurfaceChanged(Width, Height);

            // Check init
            CheckInit();

            // Orientation
            Configuration ConfigOrient = m_Activity.getResources().getConfiguration();
            // Only portrait and landscape are reported; any other value just updates the
            // remembered orientation.
            if (m_LastConfigOrient != ConfigOrient.orientation) {
                m_LastConfigOrient = ConfigOrient.orientation;

                switch (ConfigOrient.orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        DGRenderer.BackFromJava(-660000);
                        break;

                    case Configuration.ORIENTATION_LANDSCAPE:
                        DGRenderer.BackFromJava(-670000);
                        break;
                }
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 p1) {
        // Draw
        AndroidLoop();

        m_EndTime = System.currentTimeMillis();
        // The delta runs from the end of the previous frame's wait, so it covers this AndroidLoop
        // plus the time between frames. With the 16 ms target and a 10 ms loop, the thread sleeps
        // 6 ms; a frame over 16 ms does not sleep.
        m_DeltaTime = m_EndTime - m_StartTime;

        // Wait for the rest of the frame time
        if (m_DeltaTime < m_DeltaTimeRef) {
            // An interrupt only ends the wait early; the frame still finishes and the start time
            // is reset.
            try {
                Thread.sleep(m_DeltaTimeRef - m_DeltaTime);
            } catch (InterruptedException e) {
            }
        }

        m_StartTime = System.currentTimeMillis();
    }

    public void Share(String Text) {
    }

    /**
     * AlphaPerc travels under the back_color key, the same key OpenURL uses.
     */
    public void InitAD(int BannerPos, int AlphaPerc) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 10;

        Data = MSG.getData();
        Data.putInt("bannerpos", BannerPos);
        Data.putInt("back_color", AlphaPerc);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void InitADPos(int px, int py, int dx, int dy, int AlphaPerc) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 11;

        Data = MSG.getData();
        Data.putInt("px", px);
        Data.putInt("py", py);
        Data.putInt("dx", dx);
        Data.putInt("dy", dy);
        Data.putInt("back_color", AlphaPerc);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void FreeAD() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 12;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void InitInterAD() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 13;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void InitRewardAD() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 14;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    /**
     * This returns nothing: the message only asks the handler, so any answer has to arrive later
     * by another route.
     */
    public void IsRewardADReady() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 15;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void InitOpenAppAD() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 16;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void IsOpenAppADReady() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 17;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void PlayVideo(String URL) {
        Bundle Data;
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 24;

        Data = MSG.getData();
        Data.putString("video", URL);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void StopVideo() {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 25;

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    /**
     * This method and the update, location, speech, keyboard, barcode, vibration and brightness
     * requests below return without doing anything.
     */
    public void AppReview() {
    }

    public void CheckAppUpdate() {
    }

    public void StartLocation() {
    }

    public void StopLocation() {
    }

    public void SyntheVocalGetNbVoices(int GameUIID) {
    }

    public void SyntheVocalSetVoice(int VoiceID) {
    }

    public void SyntheVocalSetLang(String Lang, String Country) {
    }

    public void SyntheVocalSetVolume(float Volume) {
    }

    public void SyntheVocalSetPitch(float Pitch) {
    }

    public void SyntheVocalSetRate(float Rate) {
    }

    public void SyntheVocalVoicesQuality(int Quality) {
    }

    public void SyntheVocalSpeak(String Text) {
    }

    public void SyntheVocalStop() {
    }

    public void OpenKeyboard(int Keyboard) {
    }

    public void CloseKeyboard() {
    }

    public void SetGameUITextFromDeviceID(int GameUIID) {
        // Looks up the Settings.Secure.ANDROID_ID key through Settings.System and passes the
        // result straight to the given game UI element.
        String sDeviceID = Settings.System.getString(m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        AndroidSendStrToGameUI(sDeviceID, GameUIID);
    }

    public void SetGameUITextFromFirebaseToken(int GameUIID) {
    }

    public void CodeBarShow() {
    }

    public void CodeBarHide() {
    }

    public void CodeBarUpdatePos(int win_px, int win_py) {
    }

    public void CodeBarScanToGameUIText(int win_px, int win_py, int win_dx, int win_dy, int GameUIID) {
    }

    public void CodeBarSetScanQuality(int Quality) {
    }

    public void StartVibrate() {
    }

    public void SetScreenBrightness(int NewBrightness) {
    }

    /**
     * Only forwards the on/off flag, under use_accel.
     */
    public void UseAccelerometer(boolean UseAccel) {
        Message MSG = ActivityPlay.mHandler.obtainMessage();

        MSG.what = 41;

        Bundle Data = MSG.getData();
        Data.putBoolean("use_accel", UseAccel);

        ActivityPlay.mHandler.sendMessage(MSG);
    }

    public void SetFrameRate(float FrameRate) {
        // Converts frames per second to a whole number of milliseconds: 60 gives 16 (16.67
        // truncated) and 30 gives 33.
        m_DeltaTimeRef = (int) (1000.0f / FrameRate);
    }

    /**
     * The Bluetooth requests accept their arguments and do nothing.
     */
    public void BluetoothConnect(String DeviceName) {
    }

    public void BluetoothDisconnect(String DeviceName) {
    }

    public void BluetoothWrite(String DeviceName, String Data, int InFormat) {
    }

    /**
     * Static helper that returns the display of the given activity; it needs no renderer instance.
     */
    public static Display getDisplay(ActivityPlay activityPlay) {
        return activityPlay.getDisplay();
    }


}
