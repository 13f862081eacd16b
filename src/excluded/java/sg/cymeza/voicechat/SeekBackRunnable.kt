/*
 * Clears the owner's proximity flag. Unless the player state is 3, it then resumes playback and
 * seeks to the shared position moved back 500.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class SeekBackRunnable(
    val owner: AudioPlayerStatusController,
    val delay: Ref.LongRef
) : Runnable {
    override fun run() {
        owner.proximityHandled = false
        if (owner.player.state == 3)
            return
        owner.player.play()
        // The position is clamped at zero and written back, so 1200 becomes 700 and 300 becomes 0.
        delay.element = if (delay.element > 500L)
            delay.element - 500L  else 0
        owner.player.mediaPlayer?.seekTo(delay.element.toInt())
    }
}
