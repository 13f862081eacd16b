// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): how a video is fitted into the view.
package com.tencent.qgame.animplayer.util;

/** FIT_XY stretches to the view, FIT_CENTER keeps the aspect ratio inside it. */
public enum ScaleType {
    FIT_XY,
    FIT_CENTER
}
