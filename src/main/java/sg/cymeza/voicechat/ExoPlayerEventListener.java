package sg.cymeza.voicechat;

import com.google.android.exoplayer2.Player;

/**
 * Event listener for the player that overrides nothing.
 * @see Player.EventListener
 */
public final class ExoPlayerEventListener implements Player.EventListener {
}
