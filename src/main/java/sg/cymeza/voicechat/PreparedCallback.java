/*
 * When the MediaPlayer finishes preparing, this listener updates the AudioPlayer's update interval
 * and prepare flags and then runs the given callback.
 */
package sg.cymeza.voicechat;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function0;

public final class PreparedCallback implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer audioPlayer;
    public final Function0 callback;

    public PreparedCallback(AudioPlayer audioPlayer, Function0 callback) {
        this.audioPlayer = audioPlayer;
        this.callback = callback;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioPlayer audioPlayer = this.audioPlayer;
        MediaPlayer player = audioPlayer.mediaPlayer;
        // The interval becomes the duration divided by the number of wave heights, but never less
        // than the current interval. For example, 10000 ms over 50 heights gives 200, which
        // replaces a current 100. With no player the duration counts as 0 and the interval stays
        // as it was.
        audioPlayer.updateIntervalMs = Math.max((player != null ? player.getDuration() : 0) / audioPlayer.getWaveHeights().size(), audioPlayer.updateIntervalMs);
        audioPlayer.setPrepared(false);
        audioPlayer.prepareDone = true;
        // The callback runs last, after prepareDone has been set to true.
        this.callback.invoke();
    }
}
