package sg.cymeza.voicechat

import android.media.MediaPlayer

/** When a voice clip ends: back to the play icon, timer and waveform reset, duration shown again. */
class PlaybackCompletionListener(private val owner: AudioPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        owner.showDuration = true
        val holder = owner.binding
        holder.ivPlay.setImageResource(owner.playIconRes)
        val timer = owner.timer
        // The timer is stopped and reset so the next play starts from zero with a 200 ms tick.
        timer.stop()
        timer.timer = null
        timer.elapsedMillis = 0L
        timer.intervalMillis = 200L
        // The queued runnable is dropped first so a pending frame does not redraw the wave after
        // the reset.
        owner.mainHandler.removeCallbacks(owner.runnable)
        holder.playerView.setAmplitudes(owner.waveHeights.mapTo(ArrayList()) { it.toFloat() })
    }
}
