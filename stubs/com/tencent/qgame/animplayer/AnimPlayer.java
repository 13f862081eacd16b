// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): the player behind an AnimView; it decodes nothing.
package com.tencent.qgame.animplayer;

import com.tencent.qgame.animplayer.mix.MixAnimPlugin;

/**
 * The player of one AnimView. v and j are flags the app clears before a play; the placeholder has
 * nothing they switch. g is the mix plugin.
 */
public final class AnimPlayer {
    public boolean v;
    public boolean j;
    public final MixAnimPlugin g = new MixAnimPlugin();

    private final AnimView view;

    AnimPlayer(AnimView view) {
        this.view = view;
    }

    /** Ends the current play and reports the error to the view's listener. */
    public void onError(int errorType, String errorMsg) {
        view.endPlay();
        AnimView.z listener = view.w;
        if (listener != null) {
            listener.w(errorType, errorMsg);
        }
    }

    /** Ends the current play without a callback. */
    public void release() {
        view.endPlay();
    }
}
