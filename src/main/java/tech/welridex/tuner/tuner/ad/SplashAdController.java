/*
 * Shows a splash image described by an AdInfo and reports how it ended through SplashCallback.
 * showSplash skips at once when the image view, the ad info or its id is missing. Otherwise it
 * arms a 5-second timeout on mainHandler and loads adInfo.bg with Glide. A loaded image cancels
 * the timeout, shows the skip button and starts a Timer that counts down five seconds before
 * calling dismiss. Tapping the image logs the click and opens a target chosen by adInfo.tp. The
 * timeout and load failure report onSkipped, while the countdown and skip button report
 * onADDismissed; the dismissed flag makes later triggers do nothing.
 */
package tech.welridex.tuner.tuner.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welridex.ukuleletuner.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import shared.ads.core.data.EventReporter;
import shared.ads.core.data.remote.model.AdInfo;
import tech.welridex.tuner.tuner.activity.WA;
import tech.welridex.tuner.tuner.config.AdSwitches;
import tech.welridex.tuner.tuner.util.AppInfoUtils;
import tech.welridex.tuner.tuner.util.DeviceIdUtils;
import tech.welridex.tuner.tuner.util.MainThread;
import tech.welridex.tuner.tuner.util.ObjectParser;

public class SplashAdController {

    private Context context;
    private SplashCallback callback;
    private Timer countdownTimer = null;
    private AdInfo adInfo;
    private SplashViews views;

    /**
     * Runs on the main looper. Its only message is the load timeout, which ends the splash as
     * skipped unless it has already ended.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (dismissed) {
                return;
            }
            cancelCountdown();
            skip();
            dismissed = true;
        }
    };
    /**
     * Seconds left on the skip button. startCountdown sets it, and CountdownTask decrements it on
     * the Timer thread.
     */
    private int countdown = 5;
    /**
     * Set once the splash has ended by timeout, load failure or dismiss. Those ending paths and
     * updateSkipText check it first.
     */
    private boolean dismissed = false;

    public SplashAdController(Context context, String ad, @NonNull SplashCallback callback) {
        // ObjectParser turns the string into an AdInfo; if that yields null, showSplash skips.
        this(context, ObjectParser.parse(ad, AdInfo.class), callback);
    }

    public SplashAdController(Context context, AdInfo adInfo, @NonNull SplashCallback callback) {
        this.context = context;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    private void dismiss() {
        // Posted to the main thread because CountdownTask calls this from the Timer thread, and
        // the body touches views and the callback.
        MainThread.handler.post(() -> {
            if (dismissed) {
                return;
            }
            cancelCountdown();
            views.root.setVisibility(View.GONE);
            callback.onADDismissed();
            dismissed = true;
        });
    }

    private void startCountdown(int seconds) {
        // The first tick comes after 1 s and then every second. With 5, the ticks read 4, 3, 2, 1,
        // 0, and dismiss runs at about 5 s.
        countdown = seconds;
        // A live timer is reused. cancelCountdown nulls the field because a cancelled
        // java.util.Timer cannot schedule new tasks.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        CountdownTask task = new CountdownTask();
        countdownTimer.schedule(task, 1000, 1000);
    }

    private void logEvent(String action, String adId) {
        Map<String, Object> logParams = new HashMap<>();
        logParams.put("aid", adId);
        // The analytics event name joins the action and the id; for example, id "42" gives
        // "splash_click_42". The id also goes in the "aid" parameter.
        MobclickAgent.onEventObject(context, action + "_" + adId, logParams);
        EventReporter.report("3", adId);
    }

    private synchronized void cancelCountdown() {
        try {
            // Repeated calls find the field null and do nothing.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    private void openMiniProgram(String id) {
        String appId = "YOUR_WECHAT_APP_ID";
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The target mini program is identified by the id passed in, and the release build is
        // requested.
        req.userName = id;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    private void skip() {
        // This does not set dismissed; callers set it themselves where another ending could
        // follow.
        MainThread.handler.post(() -> {
            views.root.setVisibility(View.GONE);
            callback.onSkipped();
        });
    }

    private void handleClick() {
        // The click is logged before tp is checked, so a tp with no case is still counted but
        // opens nothing.
        logEvent("splash_click", adInfo.id);
        switch (adInfo.tp) {
            case "2":
                openApp(adInfo.du);
                break;
            case "1":
                openWebPage(adInfo.du);
                break;
            case "5":
                openMiniProgram(adInfo.du);
                break;
            case "6":
                // Types "6" and "7" open the link only when their AdSwitches flag is on.
                if (AdSwitches.switchD) {
                    AppInfoUtils.openLink(context, adInfo.du);
                }
                break;
            case "7":
                if (AdSwitches.switchE) {
                    AppInfoUtils.openLink(context, adInfo.du);
                }
                break;
        }
    }

    private void launchApp(String packageId) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageId);
            context.startActivity(intent);
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    private void openMarket(String packageId) {
        Uri uri = Uri.parse("market://details?id=" + packageId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    private void openApp(String packageId) {
        try {
            // Launches the package if it is installed; otherwise opens its store listing through a
            // market: URI.
            if (AppInfoUtils.isInstalled(packageId, context)) {
                launchApp(packageId);
            } else {
                openMarket(packageId);
            }
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    private void openWebPage(String url) {
        Intent intent = null;
        try {
            // WA receives the url in the "contentUrl" extra. The transition override that follows
            // needs context to be an Activity.
            intent = new Intent(context, WA.class);
            intent.putExtra("contentUrl", url);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.activity_fade_in_and_zoom, R.anim.activity_keep);
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    private void updateSkipText() {
        try {
            if (dismissed) {
                return;
            }
            String tip = context.getString(R.string.skip);
            // Shows, for example, "Skip 4", built from the localized skip string and the seconds
            // left.
            views.skipButton.setText(tip + " " + countdown);
        } catch (Exception e) {
            DeviceIdUtils.logException(e);
        }
    }

    public void showSplash(@NonNull SplashViews views) {
        this.views = views;
        // Each missing piece reports onSkipped immediately and leaves dismissed false; no timer or
        // image load has started yet.
        if (this.views.imageView == null) {
            skip();
            return;
        }
        if (adInfo == null) {
            skip();
            return;
        }
        if (TextUtils.isEmpty(adInfo.id)) {
            skip();
            return;
        }
        // The skip button ends the splash through dismiss, so the callback receives onADDismissed,
        // not onSkipped.
        this.views.skipButton.setOnClickListener(v -> {
            dismiss();
        });
        this.views.imageView.setOnClickListener(v -> {
            handleClick();
        });

        // 超过 5 秒未加载出图片，跳过
        mainHandler.sendEmptyMessageDelayed(1, 5000);

        this.views.root.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(adInfo.bg)
                .apply(new RequestOptions().centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The splash has ended, so the timeout is withdrawn and it ends only once.
                        mainHandler.removeMessages(1);
                        if (dismissed) {
                            return false;
                        }
                        skip();
                        dismissed = true;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The timeout is withdrawn first so it cannot skip an ad that did load;
                        // then the button and countdown start.
                        mainHandler.removeMessages(1);
                        if (dismissed) {
                            return false;
                        }
                        SplashAdController.this.views.skipButton.setVisibility(View.VISIBLE);
                        updateSkipText();
                        startCountdown(5);
                        return false;
                    }
                })
                .into(this.views.imageView);
    }

    public static class SplashViews {
        View root;
        ImageView imageView;
        TextView skipButton;

        /**
         * Both ids are looked up under root. If the image view is not found, showSplash skips.
         */
        public SplashViews(View root) {
            this.root = root;
            this.imageView = root.findViewById(R.id.splashAdImageView);
            this.skipButton = root.findViewById(R.id.skipButton);
        }
    }

    public class CountdownTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Runs on the Timer thread. When the count reaches 0, dismiss is posted before the
                // text update, so updateSkipText finds dismissed set and leaves the label alone.
                countdown--;
                if (countdown == 0) {
                    dismiss();
                }
                MainThread.handler.post(() -> updateSkipText());
            } catch (Exception e) {
                DeviceIdUtils.logException(e);
            }
        }
    }
}
