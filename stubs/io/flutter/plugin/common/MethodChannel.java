// Stand-in for the Flutter engine's MethodChannel: a named channel whose handler gets Dart's
// method calls through the messenger.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(@NonNull MethodCall call, @NonNull Result result);
    }

    /**
     * The answer to one method call, sent back to Dart.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
