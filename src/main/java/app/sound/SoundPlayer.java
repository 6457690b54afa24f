/*
 * Plays short preloaded samples through one shared SoundPool, reached through a single eagerly
 * created instance. loadSounds creates the pool and fills two lookup tables, index 0 and index 1,
 * that map note numbers to SoundPool sample ids. play picks a table by its type argument, finds
 * the sample for the note, stops the previous stream and starts the new one, so only the latest
 * sample is tracked. loadSounds must run before play or stop: until then soundPool is null, which
 * play hides in its catch block and stop does not.
 */
package app.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.welridex.ukuleletuner.R;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();

    private SoundPool soundPool;
    private int currentStreamId;
    /**
     * List index is the type argument of play; each SparseIntArray maps a midiNote value to a
     * sample id.
     */
    private List<SparseIntArray> noteMaps = new ArrayList();

    public static SoundPlayer getInstance() {
        return instance;
    }

    private SoundPlayer() {
    }

    public void loadSounds(Context context) {
        // Allows up to 10 simultaneous streams on the music audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // A new start loads the maps again, so the types stay 0 and 1.
        noteMaps.clear();
        // Table for type 0: 24 entries with keys from 18 to 45, with gaps at some numbers such as
        // 21 and 22.
        SparseIntArray noteMap = new SparseIntArray();
        noteMap.put(18, soundPool.load(context, R.raw.d2, 1));
        noteMap.put(19, soundPool.load(context, R.raw.ds2, 1));
        noteMap.put(20, soundPool.load(context, R.raw.e2, 1));
        noteMap.put(23, soundPool.load(context, R.raw.g2, 1));
        noteMap.put(24, soundPool.load(context, R.raw.gs2, 1));
        noteMap.put(25, soundPool.load(context, R.raw.a2, 1));
        noteMap.put(27, soundPool.load(context, R.raw.b2, 1));
        noteMap.put(28, soundPool.load(context, R.raw.c3, 1));
        noteMap.put(29, soundPool.load(context, R.raw.cs3, 1));
        noteMap.put(30, soundPool.load(context, R.raw.d3, 1));
        noteMap.put(32, soundPool.load(context, R.raw.e3, 1));
        noteMap.put(33, soundPool.load(context, R.raw.f3, 1));
        noteMap.put(34, soundPool.load(context, R.raw.fs3, 1));
        noteMap.put(35, soundPool.load(context, R.raw.g3, 1));
        noteMap.put(36, soundPool.load(context, R.raw.gs3, 1));
        noteMap.put(37, soundPool.load(context, R.raw.a3, 1));
        noteMap.put(38, soundPool.load(context, R.raw.as3, 1));
        noteMap.put(39, soundPool.load(context, R.raw.b3, 1));
        noteMap.put(40, soundPool.load(context, R.raw.c4, 1));
        noteMap.put(41, soundPool.load(context, R.raw.cs4, 1));
        noteMap.put(42, soundPool.load(context, R.raw.d4, 1));
        noteMap.put(43, soundPool.load(context, R.raw.ds4, 1));
        noteMap.put(44, soundPool.load(context, R.raw.e4, 1));
        noteMap.put(45, soundPool.load(context, R.raw.f4, 1));
        noteMaps.add(noteMap);
        // Table for type 1: 17 entries with keys from 30 to 51; keys that also appear in table 0
        // map to different samples here.
        SparseIntArray ukuleleMap = new SparseIntArray();
        ukuleleMap.put(30, soundPool.load(context, R.raw.uku_d3, 1));
        ukuleleMap.put(35, soundPool.load(context, R.raw.uku_g3, 1));
        ukuleleMap.put(37, soundPool.load(context, R.raw.uku_a3, 1));
        ukuleleMap.put(38, soundPool.load(context, R.raw.uku_as3, 1));
        ukuleleMap.put(39, soundPool.load(context, R.raw.uku_b3, 1));
        ukuleleMap.put(40, soundPool.load(context, R.raw.uku_c4, 1));
        ukuleleMap.put(41, soundPool.load(context, R.raw.uku_cs4, 1));
        ukuleleMap.put(42, soundPool.load(context, R.raw.uku_d4, 1));
        ukuleleMap.put(43, soundPool.load(context, R.raw.uku_ds4, 1));
        ukuleleMap.put(44, soundPool.load(context, R.raw.uku_e4, 1));
        ukuleleMap.put(45, soundPool.load(context, R.raw.uku_f4, 1));
        ukuleleMap.put(46, soundPool.load(context, R.raw.uku_fs4, 1));
        ukuleleMap.put(47, soundPool.load(context, R.raw.uku_g4, 1));
        ukuleleMap.put(48, soundPool.load(context, R.raw.uku_gs4, 1));
        ukuleleMap.put(49, soundPool.load(context, R.raw.uku_a4, 1));
        ukuleleMap.put(50, soundPool.load(context, R.raw.uku_as4, 1));
        ukuleleMap.put(51, soundPool.load(context, R.raw.uku_b4, 1));
        noteMaps.add(ukuleleMap);
    }

    /**
     * E.g. play(1, 37) finds the uku_a3 sample and plays it at full volume with no loop, while
     * play(0, 21) finds no key, gets -1 and does nothing.
     */
    public void play(int type, int midiNote) {
        try {
            // A type at or past the list size is ignored; a negative type throws inside the try
            // and is swallowed.
            if (type < this.noteMaps.size()) {
                int soundId = this.noteMaps.get(type).get(midiNote, -1);
                if (soundId != -1) {
                    // Stops the previous stream first, so a new note replaces the sound of the
                    // previous one.
                    this.soundPool.stop(this.currentStreamId);
                    // The returned stream id is kept for the next play or stop call.
                    this.currentStreamId = this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops the stream started by the most recent play call.
     */
    public void stop() {
        this.soundPool.stop(this.currentStreamId);
    }
}
