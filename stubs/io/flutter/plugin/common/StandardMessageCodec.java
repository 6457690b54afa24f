// Stand-in for the Flutter engine's StandardMessageCodec. The stand-in engine hands values over
// as Java objects, so the codec has nothing to encode.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
