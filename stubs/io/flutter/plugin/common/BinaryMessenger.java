// Stand-in for the Flutter engine's BinaryMessenger (the engine is a host program, not rebuilt
// here). Messages are method calls handed over as objects, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Sets the handler of the named channel.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
