/*
 * Test helper playing Dart's part of a method channel: it hands a MethodCall to the activity
 * engine's DartExecutor with itself as the Result, then runs the main looper so replies posted
 * there land before call returns. answer keeps the last reply and answers counts them, so a test
 * can check a channel replied exactly once.
 */
package tech.welridex.tuner.tuner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Acts as the Dart side: calls a method on a channel of the activity's engine and records the
 * answer.
 */
public class DartSide implements MethodChannel.Result {
    /**
     * Sentinels compared by identity, so neither can equal a real reply, null included.
     */
    public static final Object NOT_IMPLEMENTED = new Object();
    public static final Object NO_ANSWER = new Object();

    /**
     * Starts as NO_ANSWER so no reply at all differs from a null success.
     */
    public Object answer = NO_ANSWER;
    public int answers;

    public static DartSide call(MainActivity activity, String channel, String method, Object arguments) {
        DartSide result = new DartSide();
        activity.getFlutterEngine().getDartExecutor()
                .handleMessageFromDart(channel, new MethodCall(method, arguments), result);
        idle();
        return result;
    }

    public static void idle() {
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
