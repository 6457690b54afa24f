// Stand-in for the GDT ad SDK (an ad service, not rebuilt here). A load with a non-empty id
// delivers a plain ad (one solid-colour view) through onADReceive and onRenderSuccess on the main
// thread; an empty or null id reports onNoAD. The ad is valid from its load until shown; showing
// opens a plain Dialog holding it and reports onADOpened and onADExposure, and the dialog's
// dismissal (the user closing it, close() or destroy()) reports onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final String TAG = "GdtStandIn";
    private static final int ERROR_NO_POS_ID = 4001;

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean valid;
    private boolean destroyed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in's ads have no video, so nothing reports to it. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD() {
        load("loadAD");
    }

    public void loadFullScreenAD() {
        load("loadFullScreenAD");
    }

    private void load(String how) {
        Log.d(TAG, how + " " + posId);
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(ERROR_NO_POS_ID, "no position id"));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity showOn) {
        if (!valid) {
            return;
        }
        valid = false;
        View adView = new View(showOn);
        adView.setBackgroundColor(Color.rgb(0x43, 0xA0, 0x47));
        dialog = new Dialog(showOn, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        destroyed = true;
        valid = false;
        close();
    }
}
