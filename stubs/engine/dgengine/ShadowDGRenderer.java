/*
 * Each shadowed native method, static or instance, appends one string to the shared static
 * m_Calls, such as "AndroidOnSurfaceChanged(800, 480)" or "AndroidLoop()", so entries pile up
 * across instances until cleared.
 */
package dgengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Stand-in for the native engine (libDGEngine), which is not part of the project: a Robolectric
 * shadow of DGRenderer's native methods. It records every call with its arguments, in order, as
 * "Name(arg, arg)".
 */
@Implements(className = "eu.evrezo.rallycrossultimatefree.DGRenderer")
public class ShadowDGRenderer {
    public static final List<String> m_Calls = new ArrayList<>();

    private static void Record(String Name, Object... Args) {
        m_Calls.add(Name + Stream.of(Args).map(String::valueOf).collect(Collectors.joining(", ", "(", ")")));
    }

    @Implementation
    protected static void SetAndroidLoop(int perfEvent) {
        Record("SetAndroidLoop", perfEvent);
    }

    @Implementation
    protected void AndroidInit(int Width, int Height, char CountryCodeChar1, char CountryCodeChar2, String UserName) {
        Record("AndroidInit", Width, Height, CountryCodeChar1, CountryCodeChar2, UserName);
    }

    @Implementation
    protected void AndroidReLoadAllTextures() {
        Record("AndroidReLoadAllTextures");
    }

    @Implementation
    protected void AndroidOnSurfaceChanged(int Width, int Height) {
        Record("AndroidOnSurfaceChanged", Width, Height);
    }

    @Implementation
    protected void AndroidLoop() {
        Record("AndroidLoop");
    }

    @Implementation
    protected static void BackFromJava(int Value) {
        Record("BackFromJava", Value);
    }

    @Implementation
    protected static void AndroidSendTriggerToGameUI(int ServiceID, int GameUIID) {
        Record("AndroidSendTriggerToGameUI", ServiceID, GameUIID);
    }

    @Implementation
    protected static void AndroidSendStrToGameUI(String Str, int GameUIID) {
        Record("AndroidSendStrToGameUI", Str, GameUIID);
    }

    @Implementation
    protected static void AndroidAccelerometer(float X, float Y, float Z) {
        Record("AndroidAccelerometer", X, Y, Z);
    }
}
