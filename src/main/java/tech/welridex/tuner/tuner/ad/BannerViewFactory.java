/*
 * Builds one BannerPlatformView for each embedded Flutter view. Each view gets the messenger and
 * Activity captured here and the view id that names its channel.
 */
package tech.welridex.tuner.tuner.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BannerViewFactory extends PlatformViewFactory {

    private BinaryMessenger messenger;
    private Activity activity;

    public BannerViewFactory(BinaryMessenger messenger, Activity activity) {
        // Creation arguments sent from Dart are decoded with the standard codec, so a map arrives
        // as a Java Map.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int viewId, @Nullable Object args) {
        // The Context supplied by Flutter is not used; the view is built on the stored Activity,
        // which the holders need for the window manager.
        Map<String, Object> params = (Map<String, Object>) args;
        return new BannerPlatformView(activity, messenger, viewId, params);
    }
}
