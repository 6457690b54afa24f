/*
 * Checks MainActivity's startup wiring: after a full Robolectric start the splash overlay is
 * hidden, the "tuner" channel answers an unknown method with notImplemented, and the
 * "gromore_banner" type creates a FrameLayout view.
 */
package tech.welridex.tuner.tuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.welridex.ukuleletuner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.platform.PlatformView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTunerChannelBannerTypeAndHiddenSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The image view's parent is the overlay root, which stays GONE until a splash is shown.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.splashAdImageView).getParent()).getVisibility());
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.call(activity, "tuner", "noSuchMethod", null).answer);

        PlatformView banner = activity.getFlutterEngine().getPlatformViewsController()
                .createPlatformView("gromore_banner", 1, null);
        assertEquals(FrameLayout.class, banner.getView().getClass());
    }
}
