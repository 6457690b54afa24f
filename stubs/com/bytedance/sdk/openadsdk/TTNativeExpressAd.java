// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): a loaded express banner,
// whose view stays blank until render() paints it one plain solid colour.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View adView;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View adView) {
        this.adView = adView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        adView.setOnClickListener(v -> listener.onAdClicked(v, 0));
    }

    /** Paints the ad view and reports onRenderSuccess. */
    public void render() {
        adView.setBackgroundColor(TTAdNative.AD_COLOR);
        if (listener != null) {
            listener.onRenderSuccess(adView, adView.getWidth(), adView.getHeight());
        }
    }

    public View getExpressAdView() {
        return adView;
    }

    /** Takes the ad view off the screen. */
    public void destroy() {
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
