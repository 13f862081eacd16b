package sg.cymeza.voicechat;

import sg.evreria.live.audio.player.OriginalAudioPlayer;

/** Reports a player state change on the main thread. */
public final class StateChangeNotifier implements Runnable {
    public final OriginalAudioPlayer player;
    public final int state;

    public StateChangeNotifier(OriginalAudioPlayer player, int state) {
        this.player = player;
        this.state = state;
    }

    @Override
    public void run() {
        LogFacade.info("OriginalAudioPlayer", "state changed to " + state + ", uri=" + player.uri);
    }
}
