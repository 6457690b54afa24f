/*
 * Drives SoundPlayer through the "tuner" channel as Dart would and inspects its SoundPool through
 * Robolectric's shadow. Setup starts MainActivity twice, so the shared player loads its sounds a
 * second time, then reads the private soundPool field by reflection. The tests check that type
 * picks which note table is used, that a note with no sound plays nothing, and that each call
 * still answers Dart exactly once.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.welridex.ukuleletuner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import tech.welridex.tuner.tuner.DartSide;
import tech.welridex.tuner.tuner.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    private MainActivity activity;
    private ShadowSoundPool pool;

    @Before
    public void start() throws Exception {
        // A second start, as after the activity is recreated.
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The field is private, so it is read by name; renaming it in SoundPlayer breaks this
        // setup.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        pool = shadowOf((SoundPool) field.get(SoundPlayer.getInstance()));
    }

    private DartSide play(int type, int note) {
        Map<String, Object> args = new HashMap<>();
        args.put("type", type);
        args.put("note", note);
        return DartSide.call(activity, "tuner", "play", args);
    }

    @Test
    public void playsUkuleleNoteThenStops() {
        // Type 1 with note 37 maps to the ukulele A3 sample.
        assertEquals(1, play(1, 37).answers);
        assertTrue(pool.wasResourcePlayed(R.raw.uku_a3));
        assertEquals(1, DartSide.call(activity, "tuner", "stop", null).answers);
    }

    @Test
    public void typeChoosesMapAndMissingNotesPlayNothing() {
        // Type 0 uses another table, where note 18 is the d2 sample; clearPlayed then leaves only
        // the calls below on record.
        play(0, 18);
        assertTrue(pool.wasResourcePlayed(R.raw.d2));
        pool.clearPlayed();

        // Note 31 under type 1 and note 37 under types 2 and 5 play neither A3 sample, yet each
        // still answers Dart once.
        assertEquals(1, play(1, 31).answers);
        assertEquals(1, play(2, 37).answers);
        assertEquals(1, play(5, 37).answers);
        assertFalse(pool.wasResourcePlayed(R.raw.uku_a3));
        assertFalse(pool.wasResourcePlayed(R.raw.a3));
    }
}
