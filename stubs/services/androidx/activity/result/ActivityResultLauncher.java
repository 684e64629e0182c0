package androidx.activity.result;

/**
 * Stand-in for androidx.activity's result launcher (not served here).
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
