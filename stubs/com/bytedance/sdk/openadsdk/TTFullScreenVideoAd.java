// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): a loaded full-screen ad. It
// is valid until shown; showing opens a plain Dialog holding the ad and reports onAdShow, and the
// dialog's dismissal (the user closing it, or destroy) reports onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

public class TTFullScreenVideoAd {
    private final View adView;
    private FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;
    private boolean shown;

    TTFullScreenVideoAd(View adView) {
        this.adView = adView;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (shown) {
            Log.w(TTAdNative.TAG, "ad already shown");
            return;
        }
        shown = true;
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public MediationManager getMediationManager() {
        return new MediationManager();
    }

    public class MediationManager {
        public void destroy() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
