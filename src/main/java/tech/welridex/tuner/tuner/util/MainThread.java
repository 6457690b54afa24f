/*
 * Holds one Handler on the main looper, shared for posting work to the UI thread.
 */
package tech.welridex.tuner.tuner.util;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
