/*
 * Runs the HTTP messages against a local server started on a free loopback port before each test
 * and stopped after it. Requests go out on ActivityPlay's own worker thread, so AwaitCalls polls
 * the recorded engine calls, running the main looper between sleeps until the posted answers
 * arrive. Files are read back from the activity's files directory, checking both the body written
 * and that failed answers write nothing. CheckNetwork needs no server: the shadow connectivity
 * manager's active network is set by hand.
 */
package eu.evrezo.rallycrossultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import dgengine.ShadowDGRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The network messages against a local server, which answers "/missing" with 404 and any other
 * path with 200 and "METHOD body".
 */
public class NetworkTest extends ActivityPlayCase {
    private HttpServer m_Server;
    private String m_Url;

    @Before
    public void StartServer() throws Exception {
        // Port 0 lets the system pick a free port, read back on the address below.
        m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        m_Server.createContext("/", Exchange -> {
            // Echoing the method and body shows in the saved file whether the request was a GET or
            // a POST.
            byte[] Answer = (Exchange.getRequestMethod() + " " + new String(Exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            boolean Missing = Exchange.getRequestURI().getPath().equals("/missing");
            Exchange.sendResponseHeaders(Missing ? 404 : 200, Answer.length);
            try (OutputStream Out = Exchange.getResponseBody()) {
                Out.write(Answer);
            }
        });
        m_Server.start();
        m_Url = "http://127.0.0.1:" + m_Server.getAddress().getPort();
    }

    @After
    public void StopServer() {
        // Stops at once, with no delay for open exchanges.
        m_Server.stop(0);
    }

    /**
     * Waits for the answers, which come from another thread through the main looper.
     */
    private static void AwaitCalls(int Count) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 seconds; on timeout it returns quietly and the
        // following AssertCalls fails.
        for (int i = 0; (i < 1000) && (ShadowDGRenderer.m_Calls.size() < Count); i++) {
            Thread.sleep(10);
            Idle();
        }
    }

    private String ReadFile(String Name) throws Exception {
        return Files.readString(new File(m_Activity.getFilesDir(), Name).toPath());
    }

    @Test
    public void StartURLGets() throws Exception {
        // Empty params make a GET with no file, answered by -401.
        m_Renderer.StartURL(m_Url + "/ping", "", 5);
        AwaitCalls(1);
        AssertCalls("BackFromJava(-401)");
    }

    @Test
    public void StartURLToTextFilePostsParams() throws Exception {
        // Params make a POST; the server echoes them into the saved file.
        m_Renderer.StartURLToTextFile(m_Url + "/form", "name=a+b&score=12", 5, "answer.txt");
        AwaitCalls(1);
        AssertCalls("BackFromJava(-411)");
        assertEquals("POST name=a+b&score=12", ReadFile("answer.txt"));
    }

    @Test
    public void DownloadFileFromURLWritesFile() throws Exception {
        m_Renderer.DownloadFileFromURL(m_Url + "/file", 5, "file.bin");
        AwaitCalls(1);
        AssertCalls("BackFromJava(-421)");
        // A GET has an empty body, so the echo is the method and a space.
        assertEquals("GET ", ReadFile("file.bin"));
    }

    @Test
    public void DownloadGameUIMapTellsGameUI() throws Exception {
        m_Renderer.DownloadGameUIMapFromURL(m_Url + "/map", 5, "map.dat", 3, 0, false);
        AwaitCalls(1);
        // The code goes to game UI 3 rather than BackFromJava.
        AssertCalls("AndroidSendTriggerToGameUI(-431, 3)");
        assertEquals("GET ", ReadFile("map.dat"));
    }

    @Test
    public void FailedAnswersWriteNoFile() throws Exception {
        // A 404 gives -411 - 1 = -412 here and -431 - 1 = -432 below.
        m_Renderer.StartURLToTextFile(m_Url + "/missing", "", 5, "none.txt");
        AwaitCalls(1);
        m_Renderer.DownloadGameUIMapFromURL(m_Url + "/missing", 5, "none.dat", 3, 0, false);
        // Waits for two calls in all, since the first is not cleared in between.
        AwaitCalls(2);
        AssertCalls("BackFromJava(-412)", "AndroidSendTriggerToGameUI(-432, 3)");
        assertFalse(new File(m_Activity.getFilesDir(), "none.txt").exists());
        assertFalse(new File(m_Activity.getFilesDir(), "none.dat").exists());
    }

    @Test
    public void CheckNetworkReadsActiveNetwork() {
        ConnectivityManager Connectivity = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(Connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        m_Renderer.CheckNetwork();
        Idle();
        shadowOf(Connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        m_Renderer.CheckNetwork();
        Idle();
        shadowOf(Connectivity).setActiveNetworkInfo(null);
        m_Renderer.CheckNetwork();
        Idle();
        // Only the connected network gives -301; the disconnected one and no network both give
        // -302.
        AssertCalls("BackFromJava(-301)", "BackFromJava(-302)", "BackFromJava(-302)");
    }
}
