/*
 * Loads interstitial ads through one process-wide instance and shows each one as soon as it is
 * ready. Remote config chooses between two UnifiedInterstitialAD load modes and a
 * TTFullScreenVideoAd fallback. requestAd resets failCount and starts the chain; each failed load
 * from either SDK adds one and starts another attempt, stopping at four failures, so at most four
 * loads run per request. adShowing is set on exposure and cleared on close, and it makes requestAd
 * do nothing while an ad is on screen. setActivity must be called before requestAd, since every
 * load and show uses the stored Activity.
 */
package tech.welridex.tuner.tuner.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import shared.ads.core.config.AdConstants;

import tech.welridex.tuner.tuner.util.DeviceIdUtils;

public class InterstitialAdManager implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Counts failures since the last requestAd. loadNextAd uses it to pick the load mode, and
     * retrying stops once it reaches 4.
     */
    private int failCount = 0;
    /**
     * Records which load call was made on interstitialAd, so showAd uses the matching show call.
     */
    private boolean isVideoAd = false;

    private Activity activity;
    private boolean adShowing = false;
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    UnifiedInterstitialAD interstitialAd;

    private TTAdNative ttAdNative;
    private boolean videoCached;
    private TTFullScreenVideoAd fullScreenVideoAd;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    private void loadNextAd() {
        boolean useVideo = false;
        // Config "it" picks the first mode, and the choice flips once two failures have been
        // counted. Trace with it "0": requestAd calls here at 0 and loads the video interstitial.
        // Its onNoAD raises the count to 1 and loads the fallback. That fallback's onError raises
        // it to 2, and this branch now loads the full-screen interstitial.
        if (failCount <= 1) {
            useVideo = "0".equals(AdConstants.config.it);
        } else {
            useVideo = !"0".equals(AdConstants.config.it);
        }

        if (useVideo) {
            loadInterstitialVideo();
        } else {
            loadInterstitialFullScreen();
        }
    }

    private void loadFallbackVideo() {
        loadFullScreenVideo(AdConstants.config.gmii);
    }

    private void loadFullScreenVideo(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .build();

        // A new TTAdNative is created for each load from the current activity, so a later
        // setActivity takes effect on the next attempt.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // This shares failCount with the UnifiedInterstitialAD callbacks, so attempts
                // alternate between the two SDKs: this path hands back to loadNextAd, and those
                // callbacks hand back to this fallback.
                failCount++;
                if (failCount < 4) {
                    loadNextAd();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                // The ad is kept but not shown until its media is cached; the cached callback
                // below does the showing.
                videoCached = false;
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                videoCached = true;
                // The ad is shown as soon as it is cached, and then the field is nulled. As a
                // result, destroy only reaches a fallback ad that has loaded but not yet cached.
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // This is the same flag the UnifiedInterstitialAD exposure callback
                            // sets, so an ad from either SDK blocks requestAd.
                            adShowing = true;
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            adShowing = false;
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });

                    fullScreenVideoAd.showFullScreenVideoAd(activity);
                    fullScreenVideoAd = null;
                }
            }
        });
    }

    private void loadInterstitialFullScreen() {
        isVideoAd = false;
        // gfi and gii are the position ids for the two load modes. createInterstitial releases any
        // previous ad first.
        interstitialAd = createInterstitial(AdConstants.config.gfi);
        configureVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    private void loadInterstitialVideo() {
        isVideoAd = true;
        interstitialAd = createInterstitial(AdConstants.config.gii);
        configureVideoOption();
        interstitialAd.loadAD();
    }

    private UnifiedInterstitialAD createInterstitial(String posId) {
        // Closes and destroys the previous ad so that only one UnifiedInterstitialAD exists at a
        // time. Its listeners are this manager, which is why the callbacks below act on the
        // interstitialAd field.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        interstitialAd = new UnifiedInterstitialAD(activity, posId, this);
        interstitialAd.setMediaListener(this);
        return interstitialAd;
    }

    private void configureVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        VideoOption videoOption = builder
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();
        // Both loaders call this between creating the ad and loading it, so the option is in place
        // before the load starts.
        interstitialAd.setVideoOption(videoOption);
    }

    private void showInterstitialFullScreen() {
        // When isValid is false, the ad is dropped without being shown and no reload starts.
        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    private void showInterstitialVideo() {
        if (interstitialAd != null && interstitialAd.isValid()) {
            interstitialAd.show();
        }
    }

    private void showAd() {
        if (isVideoAd) {
            showInterstitialVideo();
        } else {
            showInterstitialFullScreen();
        }
    }

    @Override
    public void onADReceive() {

    }

    @Override
    public void onVideoCached() {
        // Once the media is cached, the ad is shown; onRenderSuccess also shows it. showAd picks
        // the call that matches isVideoAd.
        showAd();
    }

    @Override
    public void onNoAD(AdError adError) {
        // A no-fill from this SDK falls back to the full-screen video with gmii. The fourth
        // counted failure ends the chain.
        failCount++;
        if (failCount < 4) {
            loadFallbackVideo();
        }
    }

    @Override
    public void onRenderSuccess() {
        showAd();
    }

    @Override
    public void onRenderFail() {
        // Render failures are counted and fall back in the same way as a no-fill.
        failCount++;
        if (failCount < 4) {
            loadFallbackVideo();
        }
    }

    @Override
    public void onADExposure() {
        adShowing = true;
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        adShowing = false;
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    public void setActivity(Activity activity) {
        // Must be set before requestAd. The singleton keeps this Activity until it is replaced.
        this.activity = activity;
    }

    public void destroy() {
        // Each SDK is torn down in its own try block, so an exception from the first still lets
        // the second run.
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }

        try {
            if (fullScreenVideoAd != null) {
                if (fullScreenVideoAd.getMediationManager() != null) {
                    fullScreenVideoAd.getMediationManager().destroy();
                }
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    public void requestAd() {
        // Requests are ignored while an ad from either SDK is on screen, so a repeated request
        // cannot stack a second ad.
        if (adShowing) {
            return;
        }
        failCount = 0;
        // Config "ic" picks the starting path: "2" begins the UnifiedInterstitialAD chain, "1" or
        // "6" starts with the fallback video, and any other value loads nothing.
        if ("2".equals(AdConstants.config.ic)) {
            loadNextAd();
        } else if ("1".equals(AdConstants.config.ic) || "6".equals(AdConstants.config.ic)) {
            loadFallbackVideo();
        }
    }
}
