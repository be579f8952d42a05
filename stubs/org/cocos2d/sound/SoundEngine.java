// Stand-in for the cocos2d Android engine: the sound engine. It opens the sound and keeps what plays, whether it
// loops and the mute state; nothing is heard.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;

public class SoundEngine {
    private static SoundEngine shared;
    public Integer playing;
    public boolean looping;
    private boolean mute;

    public static SoundEngine sharedEngine() {
        if (shared == null) shared = new SoundEngine();
        return shared;
    }

    public static void purgeSharedEngine() {
        shared = null;
    }

    public void playSound(Context ctxt, int resId, boolean loop) {
        try {
            ctxt.getResources().openRawResource(resId).close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        playing = resId;
        looping = loop;
    }

    /**
     * The volume is ignored here, unlike the engine, which applies it.
     */
    public void setSoundVolume(float volume) {
    }

    public void mute() {
        mute = true;
    }

    public void unmute() {
        mute = false;
    }

    public boolean isMute() {
        return mute;
    }
}
