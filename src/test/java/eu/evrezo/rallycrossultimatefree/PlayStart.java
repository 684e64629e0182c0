/*
 * Launches ActivityPlay in landscape, drives the renderer's surface callbacks and three frames by
 * hand on the test thread, then runs the main looper so messages the engine posted, such as
 * EndInit, are handled. It asserts nothing: it prints every recorded engine call and whether the
 * splash screen is hidden.
 */
package eu.evrezo.rallycrossultimatefree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import dgengine.ShadowDGRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game: ActivityPlay under Robolectric, with the GL thread's part that Robolectric
 * lacks done here, then prints what the engine stand-in received. Run by name only:
 * mvn -q test -Dtest=PlayStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PlayStart {
    @Test
    public void Start() {
        ActivityPlay Activity = Robolectric.buildActivity(ActivityPlay.class).setup().get();

        Activity.m_Renderer.onSurfaceCreated(null, null);
        Activity.m_Renderer.onSurfaceChanged(null, 1280, 720);
        for (int i = 0; i < 3; i++) Activity.m_Renderer.onDrawFrame(null);
        // Without this step the posted messages stay queued and the splash would still show.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDGRenderer.m_Calls.forEach(System.out::println);
        System.out.println("splash hidden: " + (Activity.findViewById(R.id.splashscreen).getVisibility() == View.GONE));
    }
}
