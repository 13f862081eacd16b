/*
 * When the player is ready, shows its length in whole seconds and raises the owner's per-bar
 * duration.
 */
package sg.cymeza.voicechat

import android.media.MediaPlayer

class DurationPreparedListener(private val owner: VoiceMessageView) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        with(owner) {
            // Truncates the length to whole seconds: 12,345 ms gives "12s" and 5,000 ms gives
            // "05s".
            binding.tvTime.text = String.format(
                "%02d",
                (mediaPlayer?.duration ?: 0) / 1000
            ) + "s"
            // Divides the length by the bar count, so 12,345 ms over 30 bars is 411. The stored
            // value only ever grows.
            maxDurationSec = Math.max(
                ((mediaPlayer?.duration ?: 0) / barHeights.size).toLong(),
                maxDurationSec
            )
        }
    }
}
