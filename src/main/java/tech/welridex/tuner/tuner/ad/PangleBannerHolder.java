/*
 * Loads a banner express ad through TTAdNative into a container supplied by the caller, using only
 * the first ad in each response. loadAd builds the slot from the screen width and creates fresh
 * listeners. The load listener destroys the previous ad and swaps in the new one. showExpressAd
 * then renders it and replaces the container's children with the ad's view.
 */
package tech.welridex.tuner.tuner.ad;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import shared.ads.core.config.AdConstants;

import java.util.List;

import tech.welridex.tuner.tuner.util.DeviceIdUtils;

public class PangleBannerHolder {

    /**
     * Shared with the owner. showExpressAd removes all of its children, so it should hold only
     * this banner.
     */
    ViewGroup container;
    private Activity activity;
    private TTAdNative.NativeExpressAdListener loadListener;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    private TTNativeExpressAd expressAd;

    public PangleBannerHolder(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        // The banner height is width / 6.4, rounded; for example, a screen 1080 px wide gives a
        // 1080 × 169 view.
        int height = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Listeners are rebuilt on every load. The load listener destroys and replaces expressAd, so
     * only the latest ad delivered is kept.
     */
    private void initListeners() {
        loadListener = new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // The previous ad is destroyed before the first new one replaces it; any
                    // further ads in the list are ignored.
                    destroy();
                    expressAd = ads.get(0);
                    showExpressAd();
                }
            }
        };

        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        };
    }

    private void showExpressAd() {
        try {
            if (expressAd != null) {
                expressAd.setExpressInteractionListener(interactionListener);
                // The view is added right after render is requested. The interactionListener
                // callbacks do nothing, so render failures are not acted on.
                expressAd.render();
                View adView = expressAd.getExpressAdView();
                if (adView != null && container != null) {
                    // Clears whatever the container held before adding the new view at full screen
                    // width.
                    container.removeAllViews();
                    container.addView(adView, createLayoutParams());
                }
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public void loadAd() {
        try {
            // Stays 0 if reading the display metrics fails, which makes the requested image size 0
            // × 0 instead of aborting the load.
            int screenWidth = 0;
            try {
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                screenWidth = dm.widthPixels;
            } catch (Exception e) {
                DeviceIdUtils.logException(e);
            }

            // The requested size is 90% by 14% of the screen width; for example, 1080 px gives 972
            // × 151, with 151.2 truncated by the int cast.
            double expressViewWidth = 0.9;
            double expressViewHeight = 0.14;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdConstants.config.gmb)
                    .setImageAcceptedSize((int) (screenWidth * expressViewWidth), (int) (screenWidth * expressViewHeight))
                    .build();

            TTAdNative nativeAds = TTAdSdk.getAdManager().createAdNative(activity);
            initListeners();
            nativeAds.loadBannerExpressAd(adSlot, loadListener);
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }
}
