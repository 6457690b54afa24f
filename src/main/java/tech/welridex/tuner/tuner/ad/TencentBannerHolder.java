/*
 * Wraps a UnifiedBannerView that lives in the caller's container. The view is reused across loads
 * while the configured position id stays the same, and a changed id swaps in a new view sized to
 * the screen width by width / 6.4. The class is its own listener and ignores every callback, so
 * failed loads are not retried.
 */
package tech.welridex.tuner.tuner.ad;

import android.app.Activity;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import shared.ads.core.config.AdConstants;

import tech.welridex.tuner.tuner.util.DeviceIdUtils;

public class TencentBannerHolder implements UnifiedBannerADListener {

    ViewGroup container;
    UnifiedBannerView bannerView;

    /**
     * The id the current bannerView was built with; null until the first load.
     */
    String posId;
    private Activity activity;

    public TencentBannerHolder(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    private UnifiedBannerView obtainBanner() {
        String id = getPosId();
        // Checked in this order so that posId is never read while it is still null; with no view
        // yet, a new one is created.
        if (bannerView != null && posId.equals(id)) {
            return bannerView;
        } else {
            if (bannerView != null) {
                // The old view is removed and destroyed before the new one is added, so the
                // container holds one banner at a time.
                container.removeView(bannerView);
                bannerView.destroy();
            }
            posId = id;
            bannerView = new UnifiedBannerView(activity, id, this);
            container.addView(bannerView, createLayoutParams());
        }
        return bannerView;
    }

    private String getPosId() {
        return AdConstants.config.gb;
    }

    private FrameLayout.LayoutParams createLayoutParams() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        int height = Math.round(width / 6.4f);
        return new FrameLayout.LayoutParams(width, height);
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public void loadAd() {
        try {
            // Each call requests a new ad on the same view while the id is unchanged.
            obtainBanner().loadAD();
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }
}
