package sg.cymeza.voicechat;

import android.media.MediaPlayer;

/** Told when a player fails; as a MediaPlayer error listener it logs the failure and handles it. */
public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    public void onError() {
        LogFacade.error("PlayerErrorListener", "player error");
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LogFacade.error("PlayerErrorListener", "MediaPlayer error what=" + what + ", extra=" + extra);
        onError();
        return true;
    }
}
