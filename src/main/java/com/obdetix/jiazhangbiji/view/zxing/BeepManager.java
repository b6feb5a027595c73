/*
 * Plays a short beep through a ToneGenerator on the music stream. prepare creates the generator
 * once, and only when the ringer is in normal mode or the audio service is missing. playBeepSound
 * does nothing until a generator exists, and close releases it so a later prepare can make a new
 * one.
 */
package com.obdetix.jiazhangbiji.view.zxing;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when a code has been read. The tone plays only while the ringer is in normal mode.
 */
public final class BeepManager {

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void prepare() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        boolean playBeep = audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && toneGenerator == null) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            } catch (RuntimeException e) {
                // A generator that cannot be created leaves the field null, so scans stay silent.
                toneGenerator = null;
            }
        }
    }

    public synchronized void playBeepSound() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
