/*
 * Tests interstitial requests sent through the "tuner" channel, reading which network and id were
 * loaded from the ad SDK classes' log lines and which ad is on screen from Robolectric's latest
 * dialog. AdConstants picks the network (ic) and GDT kind (it) before each request. The tests
 * cover one ad showing at a time, the id each network loads, a failure chain that switches
 * networks and stops after four loads, and closing the shown ad when the activity is destroyed.
 */
package tech.welridex.tuner.tuner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shared.ads.core.config.AdConstants;
import tech.welridex.tuner.tuner.DartSide;
import tech.welridex.tuner.tuner.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void start() {
        AdConstants.config.gii = "gdt-video";
        AdConstants.config.gfi = "gdt-full";
        AdConstants.config.gmii = "pangle-video";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void closeAd() {
        // Closes any ad a test left showing and runs the looper so its close callbacks finish
        // before the next test.
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null) {
            shown.dismiss();
        }
        DartSide.idle();
    }

    private Dialog request(String ic, String it) {
        AdConstants.config.ic = ic;
        AdConstants.config.it = it;
        // requestInterstitial answers Dart at once with one reply, whatever the ad does later.
        assertEquals(1, DartSide.call(controller.get(), "tuner", "requestInterstitial", null).answers);
        return ShadowDialog.getLatestDialog();
    }

    /** The ad SDKs' loads, in order. */
    private static List<String> loads() {
        List<String> loads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("GdtStandIn") || item.tag.equals("PangleStandIn")) {
                loads.add(item.msg);
            }
        }
        return loads;
    }

    @Test
    public void gdtVideoInterstitialShowsOnceUntilClosed() {
        Dialog ad = request("2", "0");
        assertTrue(ad.isShowing());

        // A second request while the first ad is showing loads nothing more: the log still holds
        // one load.
        request("2", "0");
        assertEquals(Arrays.asList("loadAD gdt-video"), loads());

        // After the ad is closed and its callbacks have run, a request shows a new dialog.
        ad.dismiss();
        DartSide.idle();
        Dialog next = request("2", "0");
        assertNotSame(ad, next);
        assertTrue(next.isShowing());
    }

    @Test
    public void eachNetworkLoadsItsOwnId() {
        // An it other than "0" makes GDT load its full-screen id.
        assertTrue(request("2", "1").isShowing());
        assertEquals(Arrays.asList("loadFullScreenAD gdt-full"), loads());
        closeAd();

        // ic "1" and "6" both load Pangle's full-screen video id.
        for (String ic : new String[] {"1", "6"}) {
            ShadowLog.clear();
            assertTrue(request(ic, "0").isShowing());
            assertEquals(Arrays.asList("load full screen video pangle-video"), loads());
            closeAd();
        }
    }

    @Test
    public void failuresAlternateAndStopAtTheFourth() {
        // With every id empty each load fails, and the log shows the order: GDT video, Pangle, GDT
        // full screen, Pangle, then no fifth try.
        AdConstants.config.gii = "";
        AdConstants.config.gfi = "";
        AdConstants.config.gmii = "";
        request("2", "0");
        assertEquals(Arrays.asList("loadAD ", "load full screen video ", "loadFullScreenAD ",
                "load full screen video "), loads());

        ShadowLog.clear();
        // ic "3" names no network, so the cleared log stays empty.
        request("3", "0");
        assertEquals(0, loads().size());
    }

    @Test
    public void destroyReleasesTheShownAd() {
        Dialog ad = request("2", "0");
        // Running the activity through pause, stop and destroy reaches onDestroy, whose release
        // closes the dialog.
        controller.pause().stop().destroy();
        DartSide.idle();
        assertFalse(ad.isShowing());
    }
}
