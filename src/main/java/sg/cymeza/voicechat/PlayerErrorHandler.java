package sg.cymeza.voicechat;

import android.media.MediaPlayer;

import sg.evreria.live.audio.player.OriginalAudioPlayer;

/** Resets the player after a MediaPlayer error, tells its error listener and returns it to state 0. */
public final class PlayerErrorHandler implements MediaPlayer.OnErrorListener {
    public final OriginalAudioPlayer player;

    public PlayerErrorHandler(OriginalAudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogFacade.error("OriginalAudioPlayer", "play error what=" + what + ", extra=" + extra);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        PlayerErrorListener listener = player.errorListener;
        if (listener != null) {
            listener.onError();
        }
        player.setState(0);
        return true;
    }
}
