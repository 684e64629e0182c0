/*
 * Base for the Robolectric tests: before each test a fresh ActivityPlay is fully set up, its
 * renderer kept and the recorded engine calls in ShadowDGRenderer.m_Calls emptied; after it, the
 * activity is paused, stopped and destroyed. Helpers find a single child view of the layout, run
 * the main looper, and compare then clear the recorded calls.
 */
package eu.evrezo.rallycrossultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import dgengine.ShadowDGRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * Starts ActivityPlay as the program does, and reads what the engine stand-in got since. The app's
 * static state lives on from test to test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ActivityPlayCase {
    ActivityController<ActivityPlay> m_Controller;
    ActivityPlay m_Activity;
    DGRenderer m_Renderer;

    @Before
    public void Start() {
        m_Controller = Robolectric.buildActivity(ActivityPlay.class).setup();
        m_Activity = m_Controller.get();
        m_Renderer = m_Activity.m_Renderer;
        // Cleared after setup, so calls made while the activity was created do not count, and
        // calls from an earlier test never leak in.
        ShadowDGRenderer.m_Calls.clear();
    }

    @After
    public void Stop() {
        // Runs onPause and onDestroy, so the banner is destroyed before the next test builds a new
        // activity.
        m_Controller.pause().stop().destroy();
    }

    /**
     * The one view of that type on m_Layout, or null.
     */
    <T extends View> T Find(Class<T> Type) {
        T Found = null;
        for (int i = 0; i < m_Activity.m_Layout.getChildCount(); i++)
            if (Type.isInstance(m_Activity.m_Layout.getChildAt(i))) {
                // Fails the test if a second view of the type is found.
                assertNull("one " + Type.getSimpleName() + " at most", Found);
                Found = Type.cast(m_Activity.m_Layout.getChildAt(i));
            }
        return Found;
    }

    /**
     * Runs what waits on the main looper: the handler's messages and the services' answers.
     */
    static void Idle() {
        // Runs every task already due on the main looper, including messages posted from worker
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The engine calls since the last check, which they clear.
     */
    static void AssertCalls(String... Expected) {
        // Order matters: the list must match call for call.
        assertEquals(Arrays.asList(Expected), ShadowDGRenderer.m_Calls);
        ShadowDGRenderer.m_Calls.clear();
    }
}
