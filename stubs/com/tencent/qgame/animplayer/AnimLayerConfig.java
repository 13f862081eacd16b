// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): a player's audio track, under the name the app's AnimationPlayer gives it; it plays no sound.
package com.tencent.qgame.animplayer;

import sg.cymeza.voicechat.MediaDataSource;

/** The sound of one AnimView's player. stopped asks it to stop; start and setDataSource clear it. */
public class AnimLayerConfig {
    /** Set to stop the sound; start clears it. */
    public volatile boolean stopped;

    /** Starts the sound of source (there is none to play). */
    public void start(MediaDataSource source) {
        stopped = false;
    }

    /** Takes the sound of source. */
    public void setDataSource(MediaDataSource source) {
        stopped = false;
    }

    /** Stops and drops the sound. */
    public void release() {
        stopped = true;
    }
}
