/*
 * Two small helpers around the package manager and intents: isInstalled asks the PackageManager
 * for the package and turns NameNotFoundException into false, and openLink starts a view intent
 * for a URL.
 */
package tech.welridex.tuner.tuner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppInfoUtils {

    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the link in whichever app handles it. If none does, the exception is logged.
     */
    public static void openLink(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }
}
