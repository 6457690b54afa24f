/*
 * Logs an exception with its stack trace under one tag; a null message is logged as the text
 * "null".
 */
package tech.welridex.tuner.tuner.util;

import android.util.Log;

public class DeviceIdUtils {
    private static final String TAG = "DeviceIdUtils";

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
