package sg.cymeza.voicechat

import android.media.MediaPlayer
import sg.evreria.live.audio.player.OriginalAudioPlayer

/**
 * When the MediaPlayer finishes preparing, it moves the player from state 1 to state 2. If play
 * was requested before the player was ready, it starts playback then.
 */
class AudioPreparedListener(player: OriginalAudioPlayer) : MediaPlayer.OnPreparedListener {
    val acquire: OriginalAudioPlayer

    init {
        acquire = player
    }

    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        if (acquire.state == 1) {
            acquire.setState(2)
            if (acquire.playWhenReady) {
                // The request flag is cleared before play, so a pending request starts playback
                // only once.
                acquire.playWhenReady = false
                acquire.play()
            }
        }
    }
}
