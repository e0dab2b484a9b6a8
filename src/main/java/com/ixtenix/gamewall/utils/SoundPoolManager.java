/*
 * Keeps one lazily created instance whose single-stream SoundPool plays a click sound. initialize
 * loads the sample and stores its id; call it before playClickSound so that id refers to a loaded
 * sample. playClickSound plays only when both the resource flag and the "soundEnabled" preference
 * allow it; the preference counts as on when unset.
 */
package com.ixtenix.gamewall.utils;

import android.content.Context;
import android.content.res.Resources;
import android.media.SoundPool;

import com.ixtenix.gamewall.R;

public class SoundPoolManager {

    private static SoundPoolManager singleton;

    private int CLICK_SOUND;

    /**
     * Only one stream can play at a time, so a new click can cut off one still sounding.
     */
    private SoundPool soundPool = new SoundPool.Builder().setMaxStreams(1).build();

    public void loadSound(Context context) {
        CLICK_SOUND = soundPool.load(context, R.raw.gw_sound_close, 1);
    }

    public void playClickSound(Context context) {
        final Resources resources = context.getResources();
        final boolean enableSound = resources.getBoolean(R.bool.enable_sound_effects);
        final boolean isSoundOn = CommonUtils.getBooleanPreference(context, "soundEnabled", true);
        if (!enableSound || !isSoundOn)
            return;
        soundPool.play(CLICK_SOUND, 0.5f, 0.5f, 0, 0, 1f);
    }

    public static void initialize(Context context) {
        getInstance().loadSound(context);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SoundPoolManager getInstance() {
        if (singleton == null) {
            singleton = new SoundPoolManager();
        }
        return singleton;
    }
}
