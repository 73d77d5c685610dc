/*
 * Looks up the audio service once in the constructor and keeps the reference for the helper's
 * lifetime.
 */
package com.huawei.hms.videoeditor.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the system AudioManager for the app.
 */
public class AudioManagerHelper {
    private final AudioManager audioManager;

    public AudioManagerHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
