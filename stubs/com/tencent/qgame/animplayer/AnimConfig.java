// Stand-in for Tencent VAP (com.tencent.qgame.animplayer): a player's decoder, under the name the app's AnimationPlayer gives it; it decodes nothing.
package com.tencent.qgame.animplayer;

import sg.cymeza.voicechat.MediaDataSource;

/**
 * The decoder of one AnimView's player. start shows the view's placeholder for the source; stopped
 * asks the running play to end without a callback. It is also the type of the video configuration
 * that a listener's handles/onEvent would get: no video is decoded, so none is ever handed out.
 */
public class AnimConfig {
    /** Set to end the running play; start clears it. */
    public volatile boolean stopped;

    /** The video's size, as a listener's handles reads it to size the view. */
    public int width;
    public int height;

    private final AnimView view;

    public AnimConfig(AnimView view) {
        this.view = view;
    }

    /** Starts a play of source on the view. */
    public void start(MediaDataSource source) {
        stopped = false;
        view.post(view::startPlaceholder);
    }
}
