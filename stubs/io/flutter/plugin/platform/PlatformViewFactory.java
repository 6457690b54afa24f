// Stand-in for the Flutter engine's PlatformViewFactory: builds a platform view for an id.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {

    /**
     * The codec would decode the creation arguments; the stand-in engine hands them over as
     * objects.
     */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
