/*
 * Hosts a banner ad inside a Flutter platform view. The constructor opens a channel for this view
 * and, based on the remote config, creates one banner holder; whichever holder is created draws
 * into the FrameLayout that getView returns. The Dart side starts a load by invoking "loadBanner",
 * which goes through loadAd to that holder. dispose unhooks the channel before destroying the
 * holder, so a later load call cannot reach a destroyed banner.
 */
package tech.welridex.tuner.tuner.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shared.ads.core.config.AdConstants;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import tech.welridex.tuner.tuner.util.DeviceIdUtils;

public class BannerPlatformView implements PlatformView, MethodChannel.MethodCallHandler {
    /**
     * Set once in the constructor. A value of 2 routes every later call to tencentBanner and any
     * other value routes to pangleBanner. Only the matching holder is created, so the other field
     * stays null.
     */
    private int adType;
    private TencentBannerHolder tencentBanner;
    private PangleBannerHolder pangleBanner;
    private FrameLayout container;
    private Activity activity;
    private MethodChannel methodChannel;

    // bat 为 "2" 时使用广点通(2)，否则使用穿山甲(6)
    BannerPlatformView(Activity activity, BinaryMessenger messenger, int id, @Nullable Map<String, Object> params) {
        // The name includes the platform view id, so each banner on screen gets its own channel
        // and a "loadBanner" call reaches only its own view.
        methodChannel = new MethodChannel(messenger, "gromore_banner_" + id);
        methodChannel.setMethodCallHandler(this);
        this.activity = activity;
        if (container == null) {
            container = new FrameLayout(this.activity);
        }

        if ("2".equals(AdConstants.config.bat)) {
            adType = 2;
            tencentBanner = new TencentBannerHolder(this.activity, container);
        } else {
            adType = 6;
            pangleBanner = new PangleBannerHolder(this.activity, container);
        }
    }

    private void loadAd() {
        // Exceptions from the ad SDK are logged rather than rethrown, so onMethodCall still
        // answers success after a failed load.
        try {
            if (adType == 2) {
                if (tencentBanner != null) {
                    tencentBanner.loadAd();
                }
            } else {
                if (pangleBanner != null) {
                    pangleBanner.loadAd();
                }
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    @Override
    public void dispose() {
        // Cleared first so that a "loadBanner" call arriving during teardown is no longer
        // dispatched to this view.
        methodChannel.setMethodCallHandler(null);
        try {
            if (adType == 2) {
                if (tencentBanner != null) {
                    tencentBanner.destroy();
                }
            } else {
                if (pangleBanner != null) {
                    pangleBanner.destroy();
                }
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * This override and the next three only forward to the PlatformView defaults.
     */
    @Override
    @SuppressLint("NewApi")
    public void onFlutterViewAttached(@NonNull View flutterView) {
        PlatformView.super.onFlutterViewAttached(flutterView);
    }

    @Override
    @SuppressLint("NewApi")
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    @SuppressLint("NewApi")
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    @SuppressLint("NewApi")
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }

    @Override
    public void onMethodCall(MethodCall methodCall, @NonNull MethodChannel.Result result) {
        switch (methodCall.method) {
            case "loadBanner":
                loadAd();
                // Success is reported as soon as the load starts. The ad arrives later through the
                // holder's SDK listener, and load errors never reach Dart.
                result.success(null);
                break;
            default:
                // Any other method name is answered with notImplemented rather than being ignored.
                result.notImplemented();
        }
    }
}
