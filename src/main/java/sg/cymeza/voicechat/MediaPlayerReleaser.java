/*
 * Releases the player it was built with when playback completes. It always releases that stored
 * player, not the one passed to the callback.
 */
package sg.cymeza.voicechat;

import android.media.MediaPlayer;

public final class MediaPlayerReleaser implements MediaPlayer.OnCompletionListener {
    public final MediaPlayer player;

    public MediaPlayerReleaser(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.release();
    }
}
