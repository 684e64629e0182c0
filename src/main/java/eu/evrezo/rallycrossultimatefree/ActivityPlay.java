/*
 * Hosts the native engine's GL view and turns each engine request, posted as a Message to a static
 * main-thread Handler, into Android work: dialogs, a browser or in-app web page, ads, video, the
 * accelerometer, Play Games calls and HTTP requests. onCreate builds the handler, the renderer and
 * the GL view, then waits for consent before the ad holders are created, so ad messages are
 * dropped until then. Answers go back to the engine through DGRenderer's static BackFromJava or
 * game UI trigger calls, always from the main thread. mHandler, mGLView and stContext are static
 * and reassigned by every onCreate, so the latest activity is the one that receives messages.
 */
package eu.evrezo.rallycrossultimatefree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Main activity: holds the engine's GL view over the splash screen and answers, on the main
 * thread, each message that DGRenderer posts to mHandler.
 */
public class ActivityPlay extends Activity {
    static {
        // Runs once, when the class is first initialised, so the library is loaded before any
        // onCreate.
        System.loadLibrary("DGEngine");
    }

    /**
     * Null until the first onCreate; StartRequest's worker threads also post their results through
     * it.
     */
    public static Handler mHandler;
    /**
     * Paused and resumed with the activity so its GL thread stops drawing while the activity is in
     * the background.
     */
    public static GLSurfaceView mGLView;
    /**
     * Set once per process by DGRenderer.CheckInit.
     */
    public static boolean m_EngineInitialized = false;
    /**
     * The current activity, set in each onCreate.
     */
    public static Context stContext;
    RelativeLayout m_Layout;
    /**
     * The open web view, or null. DGWebView.Destroy clears it.
     */
    DGWebView m_WebView;
    /**
     * Built with this activity and handed to the GL view; tests reach it directly to act as the
     * engine.
     */
    DGRenderer m_Renderer;
    /**
     * The four ad holders stay null until ContinueActivityPlayInit runs.
     */
    private BannerAd m_BannerAd;
    private InterAd m_InterAd;
    private RewardAd m_RewardAd;
    private OpenAd m_OpenAd;
    /**
     * The playing video, or null.
     */
    private VideoView m_VideoView;
    /**
     * Hands each accelerometer reading to the engine while UseAccelerometer has it registered.
     */
    private final SensorEventListener m_Accelerometer = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent Event) {
            // For an accelerometer the platform gives x, y and z acceleration in values[0..2],
            // passed in that order.
            DGRenderer.AndroidAccelerometer(Event.values[0], Event.values[1], Event.values[2]);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * launch starts the intent for a result with request code 9001, the code the achievements test
     * checks.
     */
    final ActivityResultLauncher<Intent> GooglePlayGamesLauncher = new ActivityResultLauncher<Intent>() {
        @Override
        public void launch(Intent input) {
            startActivityForResult(input, 9001); // Play Games screen
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, which reads the views this layout inflates.
        setContentView(R.layout.play);

        stContext = this;
        m_Layout = findViewById(R.id.mainLayout);
        // Bound to the main looper, so HandleMessage runs on the UI thread whichever thread sent
        // the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message MSG) {
                HandleMessage(MSG);
            }
        };

        m_Renderer = new DGRenderer(this);
        mGLView = new GLSurfaceView(this);
        // setRenderer may be called only once per GLSurfaceView and starts its GL thread, so the
        // renderer must exist first.
        mGLView.setRenderer(m_Renderer);
        // Index 0 puts the GL view under the splash screen and the progress bar.
        m_Layout.addView(mGLView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // When InitConsent returns false the ad holders stay null here, and HandleMessage drops ad
        // messages until ContinueActivityPlayInit is called.
        if (EUConsent.InitConsent(this)) ContinueActivityPlayInit();
    }

    /**
     * Runs once consent is settled: the ads may be set up from here on.
     */
    public void ContinueActivityPlayInit() {
        // HandleMessage checks only m_BannerAd to tell whether all four holders exist, so all four
        // must be set together here.
        m_BannerAd = new BannerAd();
        m_BannerAd.Init(this);
        m_InterAd = new InterAd();
        m_InterAd.Init(this);
        m_RewardAd = new RewardAd();
        m_RewardAd.Init(this);
        m_OpenAd = new OpenAd(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        // Null when consent was never settled; the GL view is paused either way.
        if (m_BannerAd != null) m_BannerAd.Pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        if (m_BannerAd != null) m_BannerAd.Resume();
    }

    @Override
    protected void onDestroy() {
        // Only the banner gets a destroy call; it runs before super so the activity is still
        // alive.
        if (m_BannerAd != null) m_BannerAd.Destroy();
        super.onDestroy();
    }

    /**
     * Each `what` and each Bundle key is the one DGRenderer writes. "back_color" holds an alpha
     * percentage: the colour handed on is black at that alpha.
     */
    private void HandleMessage(Message MSG) {
        Bundle Data = MSG.getData();
        // Multiplying before dividing keeps the percentage: 50 gives 50 * 255 / 100 = 12750 / 100
        // = 127, 100 gives 255; a missing key reads as 0, fully transparent. 50 / 100 * 255 would
        // give 0.
        int BackColor = Color.argb(Data.getInt("back_color") * 255 / 100, 0, 0, 0);

        // The ad holders exist only once consent is settled.
        if ((MSG.what >= 10) && (MSG.what <= 17) && (m_BannerAd == null)) return;

        switch (MSG.what) {
            case 2: // ShowDialog
                // A null listener on OK just dismisses the dialog.
                new AlertDialog.Builder(this).setTitle(Data.getString("title")).setMessage(Data.getString("message")).setPositiveButton("OK", null).show();
                break;

            case 4: // CheckNetwork
                NetworkInfo Network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // -301 only when an active network exists and is connected; no active network or a
                // disconnected one both give -302.
                DGRenderer.BackFromJava(((Network != null) && Network.isConnected()) ? -301 : -302);
                break;

            case 6: // StartURL
                // No file name, so the body is discarded; the engine gets -401 on a 2xx answer,
                // else -402.
                StartRequest(Data.getString("url"), Data.getString("params"), Data.getFloat("timeout"), null, -401, -1);
                break;

            case 7: // StartURLToTextFile
                StartRequest(Data.getString("url"), Data.getString("params"), Data.getFloat("timeout"), Data.getString("fname"), -411, -1);
                break;

            case 8: // DownloadFileFromURL
                // Null params always make this a GET; -421 on success, -422 otherwise.
                StartRequest(Data.getString("url"), null, Data.getFloat("timeout"), Data.getString("fname"), -421, -1);
                break;

            case 9: // DownloadGameUIMapFromURL
                // Same download, but -431 or -432 goes to game UI num_gameui instead of
                // BackFromJava.
                StartRequest(Data.getString("url"), null, Data.getFloat("timeout"), Data.getString("fname"), -431, Data.getInt("num_gameui"));
                break;

            case 5: // OpenURL
                if (Data.getBoolean("use_webview")) {
                    // Destroying the old page first keeps at most one web view on the layout.
                    if (m_WebView != null) m_WebView.Destroy();
                    m_WebView = new DGWebView();
                    m_WebView.Init(this, Data.getString("url"), Data.getString("params"), Data.getInt("px"), Data.getInt("py"), Data.getInt("dx"), Data.getInt("dy"), Data.getInt("close_but"), Data.getInt("gameui_ref"), BackColor);
                } else
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Data.getString("url"))));
                break;

            case 64: // CloseWebViewGameUI
                // The owner check lets a game UI close only the page it opened; any other number
                // leaves it open.
                if ((m_WebView != null) && (m_WebView.GetGameUIRef() == Data.getInt("num_gameui"))) m_WebView.Destroy();
                break;

            case 10: // InitAD
                m_BannerAd.SetPos(Data.getInt("bannerpos"), BackColor);
                break;

            case 11: // InitADPos
                m_BannerAd.SetPosSize(Data.getInt("px"), Data.getInt("py"), Data.getInt("dx"), Data.getInt("dy"), BackColor);
                break;

            case 12: // FreeAD
                m_BannerAd.Hide();
                break;

            case 13: // InitInterAD
                m_InterAd.Show();
                break;

            case 14: // InitRewardAD
                m_RewardAd.Show();
                break;

            case 15: // IsRewardADReady
                // The holder answers the engine itself; nothing is sent back from here.
                m_RewardAd.IsReady();
                break;

            case 16: // InitOpenAppAD
                m_OpenAd.showAdIfAvailable(this);
                break;

            case 17: // IsOpenAppADReady
                m_OpenAd.IsReady();
                break;

            case 24: // PlayVideo
                // Removes any earlier video so only one VideoView is ever on the layout.
                StopVideo();
                m_VideoView = new VideoView(this);
                // Both listeners remove the view before answering, so the engine sees no video
                // left when -501 or -502 arrives.
                m_VideoView.setOnCompletionListener(Player -> {
                    StopVideo();
                    DGRenderer.BackFromJava(-501);
                });
                m_VideoView.setOnErrorListener((Player, What, Extra) -> {
                    StopVideo();
                    DGRenderer.BackFromJava(-502);
                    // Returning true marks the error handled, so VideoView does not also call the
                    // completion listener and send -501.
                    return true;
                });
                // Added last, so it is drawn above the GL view and the splash screen.
                m_Layout.addView(m_VideoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                m_VideoView.setVideoURI(Uri.parse(Data.getString("video")));
                m_VideoView.start();
                break;

            case 25: // StopVideo
                StopVideo();
                break;

            case 41: // UseAccelerometer
                SensorManager Sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
                // Registering at SENSOR_DELAY_GAME rate; unregisterListener removes the listener
                // from every sensor it was on.
                if (Data.getBoolean("use_accel"))
                    Sensors.registerListener(m_Accelerometer, Sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                else Sensors.unregisterListener(m_Accelerometer);
                break;

            case 28: // Exit
                // finish ends the activity; moveTaskToBack keeps it alive behind other apps.
                if (Data.getBoolean("destroy_app")) finish();
                else moveTaskToBack(true);
                break;

            case 32: // GooglePlayGamesInit
                GooglePlay.Init(this, Data.getBoolean("use_connect_ui"));
                break;

            case 33: // GooglePlayGamesAchievementsShow
                GooglePlay.showAchievements();
                break;

            case 34: // GooglePlayGamesAchievementComplete
                GooglePlay.CompleteAchievement(Data.getString("achv_id"));
                break;

            case 35: // GooglePlayGamesAchievementIncrement
                GooglePlay.IncrementAchievement(Data.getString("achv_id"), Data.getInt("inc"));
                break;

            case 36: // GooglePlayGamesLeaderboardSubmit
                GooglePlay.LeaderboardSubmitScore(Data.getString("board_id"), Data.getInt("score"));
                break;

            case 37: // GooglePlayGamesLeaderboardShow
                GooglePlay.LeaderboardShow(Data.getString("board_id"));
                break;

            case 38: // EndInit
                // Hiding these reveals the GL view, which sits at index 0 beneath them.
                findViewById(R.id.splashscreen).setVisibility(View.GONE);
                findViewById(R.id.progressRound).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stops the playing video, if any, and takes its view off the layout.
     */
    private void StopVideo() {
        // Does nothing when no video is playing, so PlayVideo, StopVideo and both listeners may
        // all call it.
        if (m_VideoView != null) {
            m_VideoView.stopPlayback();
            m_Layout.removeView(m_VideoView);
            m_VideoView = null;
        }
    }

    /**
     * Runs one HTTP request off the main thread: a POST of Params as a form body when there are
     * any, else a GET, with Timeout seconds to connect and to read. A 2xx answer, its body written
     * to FileName under getFilesDir() when one is given, gives CodeOK; anything else gives
     * CodeOK - 1. The code reaches the engine on the main thread, as a trigger to game UI NumGameUI
     * unless that is -1.
     */
    private void StartRequest(final String Url, final String Params, final float Timeout, final String FileName, final int CodeOK, final int NumGameUI) {
        // A new thread per request, since Android throws NetworkOnMainThreadException for network
        // work on the main thread.
        new Thread(() -> {
            // Starts as the failure code; only the whole 2xx path overwrites it, so a bad URL, a
            // timeout or a failed file write leaves CodeOK - 1, e.g. -421 becomes -422.
            int Code = CodeOK - 1;

            try {
                HttpURLConnection Connection = (HttpURLConnection) new URL(Url).openConnection();
                // Seconds to milliseconds, truncated: 5 gives 5000, 0.25 gives 250; a result of 0
                // means no timeout in HttpURLConnection.
                Connection.setConnectTimeout((int) (Timeout * 1000));
                Connection.setReadTimeout((int) (Timeout * 1000));

                // An empty string counts as no params and stays a GET; setDoOutput turns the
                // default method into POST.
                if ((Params != null) && !Params.isEmpty()) {
                    Connection.setDoOutput(true);
                    Connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body must be written before getResponseCode, which sends the request.
                    try (OutputStream Out = Connection.getOutputStream()) {
                        Out.write(Params.getBytes(StandardCharsets.UTF_8));
                    }
                }

                // Integer division maps 200 to 299 onto 2, so 204 succeeds and 404 (4) or 500 (5)
                // fail.
                if ((Connection.getResponseCode() / 100) == 2) {
                    if (FileName != null) {
                        // The file is opened only after a 2xx answer, so a failed request creates
                        // no file; an existing file of that name is overwritten.
                        try (InputStream In = Connection.getInputStream(); OutputStream Out = new FileOutputStream(new File(getFilesDir(), FileName))) {
                            byte[] Buffer = new byte[8192];
                            // Copies in 8 KiB chunks until read returns -1 at end of stream.
                            for (int Length; (Length = In.read(Buffer)) > 0; ) Out.write(Buffer, 0, Length);
                        }
                    }
                    Code = CodeOK;
                }
                Connection.disconnect();
            } catch (Throwable e) {
            }

            // The lambda below needs an effectively final copy of Code.
            final int Value = Code;
            // Posting to the main handler keeps every engine callback on the main thread, as the
            // handler's own answers are.
            mHandler.post(() -> {
                // -1 means no game UI, so the code goes to BackFromJava.
                if (NumGameUI == -1) DGRenderer.BackFromJava(Value);
                else DGRenderer.AndroidSendTriggerToGameUI(Value, NumGameUI);
            });
        }).start();
    }
}
