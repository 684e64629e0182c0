package eu.evrezo.rallycrossultimatefree;

import android.view.Display;

/**
 * Holds one static call into Activity.getDisplay.
 */
public final /* synthetic */ class DGRenderer$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns the display the given activity is shown on.
     */
    public static Display getDisplay(ActivityPlay activityPlay) {
        return activityPlay.getDisplay();
    }
}
