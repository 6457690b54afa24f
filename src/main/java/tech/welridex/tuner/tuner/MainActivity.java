/*
 * Hosts the Flutter UI and wires native features into it. onCreate loads the sounds, hands the
 * activity to the interstitial manager and lays the splash overlay over the Flutter view.
 * configureFlutterEngine registers the "gromore_banner" view factory and a "tuner" method channel
 * whose calls are dispatched by method name to the splash controller, the interstitial manager or
 * the sound player. Most branches answer Dart at once; showSplash answers later, from the splash
 * callback. The handler reads the splashView field when a call arrives, so showSplash relies on
 * onCreate having inflated the overlay first.
 */
package tech.welridex.tuner.tuner;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welridex.ukuleletuner.R;

import app.sound.SoundPlayer;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import tech.welridex.tuner.tuner.ad.BannerViewFactory;
import tech.welridex.tuner.tuner.ad.InterstitialAdManager;
import tech.welridex.tuner.tuner.ad.SplashAdController;
import tech.welridex.tuner.tuner.ad.SplashCallback;

/**
 * The app's start: the Flutter UI with the banner view type and the "tuner" channel, and the
 * splash overlay above it.
 */
public class MainActivity extends FlutterActivity {
    private View splashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SoundPlayer is a shared instance, and loading here gives the "play" branch below its
        // sounds; this runs again each time the activity is created.
        SoundPlayer.getInstance().loadSounds(this);
        // Gives the interstitial manager the activity that requestAd below works with; onDestroy
        // pairs with this by calling destroy.
        InterstitialAdManager.getInstance().setActivity(this);
        // The overlay's root starts hidden; SplashAdController shows it.
        splashView = getLayoutInflater().inflate(R.layout.splash_ad, null);
        // addContentView puts the overlay after the Flutter view in the content frame, so when
        // shown it covers the whole screen above it.
        addContentView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // Flutter asks this factory for a view each time Dart embeds the "gromore_banner" type;
        // the messenger is passed on so those views can reach Dart, as the "gromore_banner_3"
        // calls in BannerTest show.
        flutterEngine.getPlatformViewsController().getRegistry()
                .registerViewFactory("gromore_banner", new BannerViewFactory(messenger, this));
        new MethodChannel(messenger, "tuner").setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "showSplash":
                    // call.arguments is cast straight to String (the ad as JSON text); the result
                    // stays open until one of the callbacks answers "dismissed" or "skipped".
                    new SplashAdController(this, (String) call.arguments, new SplashCallback() {
                        @Override
                        public void onADDismissed() {
                            result.success("dismissed");
                        }

                        @Override
                        public void onSkipped() {
                            result.success("skipped");
                        }
                    }).showSplash(new SplashAdController.SplashViews(splashView));
                    break;
                case "requestInterstitial":
                    InterstitialAdManager.getInstance().requestAd();
                    result.success(null);
                    break;
                case "play":
                    // A type and note pair with no sound still gets a null success, so Dart always
                    // hears back from this branch.
                    SoundPlayer.getInstance().play(call.<Integer>argument("type"), call.<Integer>argument("note"));
                    result.success(null);
                    break;
                case "stop":
                    SoundPlayer.getInstance().stop();
                    result.success(null);
                    break;
                // Unknown method names answer notImplemented, which Dart sees as a missing-plugin
                // error rather than a call that never returns.
                default:
                    result.notImplemented();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; InterstitialTest checks that this closes an ad still
        // showing.
        InterstitialAdManager.getInstance().destroy();
        super.onDestroy();
    }
}
