package app.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * The system's status_bar_height dimen in pixels, or 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
