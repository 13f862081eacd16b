// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the mix configuration (shrunk name z) of a video.
package com.tencent.qgame.animplayer.mix;

/** The mix setup of the playing video; y holds the app's resource for its slots. */
public class z {
    public Object y;
}
