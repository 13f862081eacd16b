// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the plugin dispatcher of a player, under the name the app's AnimationPlayer gives it.
package com.tencent.qgame.animplayer;

import sg.cymeza.voicechat.AnimationPlayer;

/** Belongs to one player; no frame is decoded, so no plugin is told of one. */
public class PlayerEventListener {
    public final AnimationPlayer player;

    public PlayerEventListener(AnimationPlayer player) {
        this.player = player;
    }
}
