package shared.ads.core.data;

import android.util.Log;

/**
 * Reports ad events. No ad server is configured, so each event is written to the log.
 */
public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void report(String type, String adId) {
        Log.i(TAG, "event type=" + type + " ad=" + adId);
    }
}
