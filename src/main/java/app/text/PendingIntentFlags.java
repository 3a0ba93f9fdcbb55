package app.text;

import android.app.PendingIntent;
import android.os.Build;

/**
 * Callers can OR the flag in unconditionally, since below API 23 it adds no bits.
 */
public abstract class PendingIntentFlags {

    // PendingIntent.FLAG_IMMUTABLE from API 23, where it was added; 0 below API 23
    public static final int immutablePendingIntentFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE
            : 0);

}
