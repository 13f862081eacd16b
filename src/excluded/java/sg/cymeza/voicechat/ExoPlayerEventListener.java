package sg.cymeza.voicechat;

import com.google.android.exoplayer2.Player;

/**
 * Event listener for the player that overrides nothing.
 * @see Player.DefaultEventListener
 */
public final class ExoPlayerEventListener extends Player.DefaultEventListener {
}
