/*
 * Covers video playback and the accelerometer, each started through DGRenderer's calls and
 * delivered by the main looper. PlayVideo is shared by the video tests: it checks the VideoView is
 * on top of the layout, loaded with the URI and started. The tests then fire the VideoView's
 * completion or error listener, or a sensor event, directly through Robolectric shadows and check
 * both the layout and the recorded engine calls.
 */
package eu.evrezo.rallycrossultimatefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVideoView;

/**
 * PlayVideo, StopVideo and UseAccelerometer, through DGRenderer's calls.
 */
public class MediaTest extends ActivityPlayCase {
    private VideoView PlayVideo() {
        m_Renderer.PlayVideo("https://example.test/intro.mp4");
        Idle();

        // The video lies over the whole layout, on top of everything else.
        VideoView Video = Find(VideoView.class);
        assertSame(Video, m_Activity.m_Layout.getChildAt(m_Activity.m_Layout.getChildCount() - 1));
        assertEquals("https://example.test/intro.mp4", shadowOf(Video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(Video).getCurrentVideoState());
        return Video;
    }

    @Test
    public void VideoPlaysToEnd() {
        VideoView Video = PlayVideo();
        // The listener runs at once, so no looper step is needed before checking.
        shadowOf(Video).getOnCompletionListener().onCompletion(null);
        AssertCalls("BackFromJava(-501)");
        assertNull(Find(VideoView.class));
    }

    @Test
    public void VideoErrorRemovesIt() {
        VideoView Video = PlayVideo();
        // The error path must send -502 and never -501.
        shadowOf(Video).getOnErrorListener().onError(null, 1, 0);
        AssertCalls("BackFromJava(-502)");
        assertNull(Find(VideoView.class));
    }

    @Test
    public void StopVideoStopsSilently() {
        VideoView Video = PlayVideo();
        m_Renderer.StopVideo();
        Idle();
        assertEquals(ShadowVideoView.STOP, shadowOf(Video).getCurrentVideoState());
        assertNull(Find(VideoView.class));
        // A stop asked for by the engine sends nothing back.
        AssertCalls();
    }

    @Test
    public void AccelerometerReadingsWhileOn() {
        SensorManager Sensors = (SensorManager) m_Activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor Accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added to the shadow manager so getDefaultSensor finds an accelerometer to register on.
        shadowOf(Sensors).addSensor(Accelerometer);

        m_Renderer.UseAccelerometer(true);
        Idle();
        shadowOf(Sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(Accelerometer).setValues(new float[]{0.5f, -9.8f, 1.25f}).build());
        m_Renderer.UseAccelerometer(false);
        Idle();
        // Sent after unregistering, so it must not reach the engine.
        shadowOf(Sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(Accelerometer).setValues(new float[]{1f, 2f, 3f}).build());
        // Only the first reading arrives, its floats printed as given.
        AssertCalls("AndroidAccelerometer(0.5, -9.8, 1.25)");
    }
}
