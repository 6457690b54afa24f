/*
 * Tests the splash overlay through the "tuner" channel's showSplash, which takes the ad as JSON
 * text and answers when the splash ends. A small PNG written to a temp file serves as the ad image
 * so the image loads and the skip button appears; waitFor then pumps the main looper in 10 ms
 * steps, recording each new skip text through the countdown. Other tests cover the skip button,
 * bad ads that end as "skipped", and how a tap opens the ad's target by its type tp, including the
 * AdSwitches gates for types "6" and "7".
 */
package tech.welridex.tuner.tuner.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welridex.ukuleletuner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import tech.welridex.tuner.tuner.DartSide;
import tech.welridex.tuner.tuner.MainActivity;
import tech.welridex.tuner.tuner.activity.WA;
import tech.welridex.tuner.tuner.config.AdSwitches;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private MainActivity activity;
    private TextView skipButton;
    private View overlay;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        skipButton = activity.findViewById(R.id.skipButton);
        overlay = (View) skipButton.getParent();
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, so tearing it down keeps one test's image loads out
        // of the next.
        Glide.tearDown();
    }

    private DartSide showSplash(String json) {
        return DartSide.call(activity, "tuner", "showSplash", json);
    }

    /** Shows a splash whose image is a small PNG and waits until the skip button appears. */
    private DartSide showSplashWithImage() throws Exception {
        File png = File.createTempFile("splash", ".png");
        png.deleteOnExit();
        // An 8 by 8 RGB image is a real file the image loader can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // id "42" is what the tap test later finds in the event log; tp "1" is a web link.
        DartSide dart = showSplash("{\"id\":\"42\",\"tp\":\"1\",\"bg\":\"" + png.getAbsolutePath() + "\"}");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        waitFor(() -> skipButton.getVisibility() == View.VISIBLE, new ArrayList<>());
        return dart;
    }

    /** Runs the main looper until done holds, noting each new skip text; 10 s at most. */
    private void waitFor(java.util.function.BooleanSupplier done, List<String> texts) throws Exception {
        // Sleeps in real time between looper runs so work on other threads, such as image
        // decoding, can post back; 1000 rounds of 10 ms make the limit.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            DartSide.idle();
            Thread.sleep(10);
            String text = skipButton.getText().toString();
            // A text is added only when it differs from the last one, so each countdown step is
            // listed once however many rounds it lasts.
            if (texts.isEmpty() || !texts.get(texts.size() - 1).equals(text)) {
                texts.add(text);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void splashCountsDownAndEndsDismissed() throws Exception {
        DartSide dart = showSplashWithImage();
        List<String> texts = new ArrayList<>();
        waitFor(() -> dart.answers > 0, texts);

        // The countdown shows 5 down to 1, then the splash ends as dismissed and the overlay is
        // hidden.
        assertEquals("[Skip 5, Skip 4, Skip 3, Skip 2, Skip 1]", texts.toString());
        assertEquals("dismissed", dart.answer);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void skipButtonEndsItAtOnce() throws Exception {
        DartSide dart = showSplashWithImage();
        // Skipping mid-countdown still ends as "dismissed", not "skipped".
        skipButton.performClick();
        DartSide.idle();
        assertEquals("dismissed", dart.answer);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void badAdsEndOnceAsSkipped() throws Exception {
        // Text that is not JSON, and an ad with no id, each end as skipped within the call.
        assertEquals("skipped", showSplash("not json").answer);
        assertEquals("skipped", showSplash("{\"tp\":\"1\"}").answer);

        // An image that cannot load also ends as skipped; idling six more seconds, past a
        // five-second countdown, shows no second answer comes.
        DartSide dart = showSplash("{\"id\":\"42\",\"bg\":\"/no/such/image.png\"}");
        waitFor(() -> dart.answers > 0, new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("skipped", dart.answer);
        assertEquals(1, dart.answers);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** Shows an ad with no image and taps it; gives the activity started, or null. */
    private Intent tapAd(String tp, String du) {
        showSplash("{\"id\":\"42\",\"tp\":\"" + tp + "\",\"du\":\"" + du + "\"}");
        // The ad has no bg, yet the image view still takes the click.
        activity.findViewById(R.id.splashAdImageView).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tapOpensWebPageInWA() {
        Intent page = tapAd("1", "https://example.com/p");
        assertEquals(WA.class.getName(), page.getComponent().getClassName());
        // The tap reports an event carrying the ad id 42 to the log.
        assertTrue(ShadowLog.getLogsForTag("EventReporter").get(0).msg.contains("42"));

        // Starting WA from the captured intent checks that the extra carries the URL through to
        // the WebView.
        WA wa = Robolectric.buildActivity(WA.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) wa.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/p", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tapByTypeLaunchesAppMarketOrSwitchedLink() {
        String self = activity.getPackageName();
        // Type "2" launches the named package when it is installed, here this app itself, and
        // otherwise opens its market details page.
        assertEquals(MainActivity.class.getName(), tapAd("2", self).getComponent().getClassName());
        assertEquals("market://details?id=com.example.none", tapAd("2", "com.example.none").getDataString());

        // AdSwitches fields are static, so both are set here; with them off, taps on types "6" and
        // "7" start nothing.
        AdSwitches.switchD = false;
        AdSwitches.switchE = false;
        assertNull(tapAd("6", "https://example.com/d"));
        assertNull(tapAd("7", "https://example.com/e"));
        AdSwitches.switchD = true;
        assertEquals("https://example.com/d", tapAd("6", "https://example.com/d").getDataString());
        AdSwitches.switchE = true;
        assertEquals("https://example.com/e", tapAd("7", "https://example.com/e").getDataString());

        // WeChat's app is not here, so its SDK refuses the request after taking it.
        assertNull(tapAd("5", "gh_mini"));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }
}
