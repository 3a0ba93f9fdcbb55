package app.text;

import android.os.Build;

/**
 * Callers can OR the flag in unconditionally, since below API 23 it adds no bits.
 */
public abstract class WindowFlags {

    // 0 below API 23
    public static final int translucentNavigationFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 67108864
            : 0);

}
