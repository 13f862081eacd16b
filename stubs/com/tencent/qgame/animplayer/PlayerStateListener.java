// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the configuration keeper of a player, under the name the app's AnimationPlayer gives it.
package com.tencent.qgame.animplayer;

import sg.cymeza.voicechat.AnimationPlayer;

/** Belongs to one player; no video is decoded, so it has no configuration to keep. */
public class PlayerStateListener {
    public final AnimationPlayer player;

    public PlayerStateListener(AnimationPlayer player) {
        this.player = player;
    }
}
