// Stand-in for the Flutter engine's platform view controller and its registry: it keeps the
// registered view types and creates a view of one when Dart asks for it.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Context context;
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewsController(Context context) {
        this.context = context;
    }

    public PlatformViewsController getRegistry() {
        return this;
    }

    /**
     * False when the type is already registered.
     */
    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewType, factory) == null;
    }

    /**
     * What the engine does when Dart creates a view of a registered type with an id.
     */
    public PlatformView createPlatformView(String viewType, int id, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            throw new IllegalStateException("Unknown platform view type: " + viewType);
        }
        return factory.create(context, id, args);
    }
}
