package sg.cymeza.voicechat;

import android.media.MediaPlayer;

import sg.evreria.live.audio.player.OriginalAudioPlayer;

/** Restarts a looping player at its end; otherwise marks playback completed (state 5). */
public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final OriginalAudioPlayer player;

    public LoopCompletionListener(OriginalAudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (player.looping && mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            return;
        }
        player.setState(5);
    }
}
