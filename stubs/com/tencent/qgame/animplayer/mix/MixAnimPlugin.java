// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the mix plugin of a player.
package com.tencent.qgame.animplayer.mix;

/** Holds the mix configuration z read from the video; it stays null, as no video is decoded. */
public class MixAnimPlugin {
    public z z;
}
