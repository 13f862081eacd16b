package sg.cymeza.voicechat

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

/** Plays one sound at a time for the coffee-match dialog; a new sound replaces the one playing. */
class CoffeeMatchSoundPlayer {
    private var player: MediaPlayer? = null

    fun playUri(uri: Uri) {
        releasePlay()
        val created = MediaPlayer.create(AppContext2.getContext(), uri)
        if (created == null) {
            Log.w("CoffeeMatchSoundPlayer", "playUri() cannot create player for $uri")
            return
        }
        player = created
        created.start()
    }

    fun stopPlay() {
        val current = player ?: return
        if (current.isPlaying) {
            current.stop()
        }
    }

    fun releasePlay() {
        player?.release()
        player = null
    }
}
