// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): a mix resource (shrunk name x) that the app fills in.
package com.tencent.qgame.animplayer.mix;

/** One image or text slot of a mix animation; z is its tag. */
public class x {
    public String z;
}
