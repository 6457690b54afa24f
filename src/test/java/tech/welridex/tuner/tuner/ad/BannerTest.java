/*
 * Tests the banner platform view for both ad networks, setting AdConstants before each activity
 * start and talking to view 3's own "gromore_banner_3" channel. With bat "6" the ad is a coloured
 * view sized to the screen width, with bat "2" a UnifiedBannerView holding the ad; dispose removes
 * the ad in both cases, and empty ids give no ad.
 */
package tech.welridex.tuner.tuner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.platform.PlatformView;
import shared.ads.core.config.AdConstants;
import tech.welridex.tuner.tuner.DartSide;
import tech.welridex.tuner.tuner.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private MainActivity activity;

    @Before
    public void start() {
        // AdConstants.config is static and shared, so each test sets the ids it needs before the
        // activity starts.
        AdConstants.config.gb = "gdt-banner";
        AdConstants.config.gmb = "pangle-banner";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Creates banner view 3 as Flutter does, puts it on screen and loads it twice. */
    private ViewGroup loadBannerTwice(PlatformView[] created) {
        PlatformView view = activity.getFlutterEngine().getPlatformViewsController()
                .createPlatformView("gromore_banner", 3, null);
        created[0] = view;
        ViewGroup container = (ViewGroup) view.getView();
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -2));
        // The first load answers Dart with a null success; the second shows whether loading again
        // adds another ad.
        assertNull(DartSide.call(activity, "gromore_banner_3", "loadBanner", null).answer);
        DartSide.call(activity, "gromore_banner_3", "loadBanner", null);
        return container;
    }

    @Test
    public void pangleBannerLoadsThroughStartOnceAndGoesOnDispose() {
        AdConstants.config.bat = "6";
        PlatformView[] view = new PlatformView[1];
        ViewGroup container = loadBannerTwice(view);

        // One child after two loads: the second load adds no second ad.
        assertEquals(1, container.getChildCount());
        // A ColorDrawable background shows the Pangle ad view was rendered.
        assertTrue(container.getChildAt(0).getBackground() instanceof ColorDrawable);
        ViewGroup.LayoutParams size = container.getChildAt(0).getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, size.width);
        // Height follows width at 6.4 to 1, e.g. a 320-pixel-wide screen gives round(320 / 6.4) =
        // 50 pixels.
        assertEquals(Math.round(width / 6.4f), size.height);
        // The banner channel has no pause method, so it answers notImplemented.
        assertSame(DartSide.NOT_IMPLEMENTED, DartSide.call(activity, "gromore_banner_3", "pause", null).answer);

        view[0].dispose();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void gdtBannerHoldsItsAdUntilDispose() {
        AdConstants.config.bat = "2";
        PlatformView[] view = new PlatformView[1];
        ViewGroup container = loadBannerTwice(view);

        assertEquals(1, container.getChildCount());
        UnifiedBannerView banner = (UnifiedBannerView) container.getChildAt(0);
        // The GDT view's one child is the loaded ad, which dispose removes.
        assertEquals(1, banner.getChildCount());

        view[0].dispose();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void emptyBannerIdGivesNoAd() {
        // With empty ids Pangle adds nothing to the container, while GDT still adds its
        // UnifiedBannerView but with no ad inside.
        AdConstants.config.gb = "";
        AdConstants.config.gmb = "";
        AdConstants.config.bat = "6";
        assertEquals(0, loadBannerTwice(new PlatformView[1]).getChildCount());

        AdConstants.config.bat = "2";
        ViewGroup container = loadBannerTwice(new PlatformView[1]);
        assertEquals(0, ((ViewGroup) container.getChildAt(0)).getChildCount());
    }
}
