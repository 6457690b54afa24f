package tech.welridex.tuner.tuner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Acts as the Dart side: calls a method on a channel of the activity's engine and records the
 * answer.
 */
class Dart implements MethodChannel.Result {
    static final Object NOT_IMPLEMENTED = new Object();
    static final Object NO_ANSWER = new Object();

    Object answer = NO_ANSWER;
    int answers;

    static Dart call(MainActivity activity, String channel, String method, Object arguments) {
        Dart result = new Dart();
        activity.getFlutterEngine().getDartExecutor()
                .handleMessageFromDart(channel, new MethodCall(method, arguments), result);
        idle();
        return result;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void success(Object result) {
        answer = result;
        answers++;
    }

    @Override
    public void notImplemented() {
        answer = NOT_IMPLEMENTED;
        answers++;
    }
}
