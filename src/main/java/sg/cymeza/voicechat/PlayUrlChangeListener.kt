/*
 * Callback that receives a newly requested play URL; if the weakly held player is still alive and
 * playing a different URL, it calls togglePlayPause on it.
 */
package sg.cymeza.voicechat

import java.lang.ref.WeakReference

class PlayUrlChangeListener(
    private val player: WeakReference<AudioPlayer>, private val audioPlayer: AudioPlayer, private val currentPlayUrl: String
) : (String) -> Unit {

    override fun invoke(playUrl: String) {
        if (player.get() != null) {
            val mediaPlayer = audioPlayer.mediaPlayer
            if (mediaPlayer != null
                && mediaPlayer.isPlaying
                && currentPlayUrl != playUrl) {
                audioPlayer.togglePlayPause()
            }
        }
    }

}
