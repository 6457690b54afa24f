// Stand-in for the GDT ad SDK (an ad service, not rebuilt here): a banner view. A load with a
// non-empty id puts a plain ad (one solid-colour view) inside it on the main thread and reports
// onADReceive; an empty or null id reports onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final String TAG = "GdtStandIn";
    private static final int ERROR_NO_POS_ID = 4001;

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Log.d(TAG, "banner loadAD " + posId);
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(ERROR_NO_POS_ID, "no position id"));
                return;
            }
            View adView = new View(getContext());
            adView.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
            removeAllViews();
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
