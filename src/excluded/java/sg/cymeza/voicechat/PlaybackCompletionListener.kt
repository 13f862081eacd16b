package sg.cymeza.voicechat

import android.media.MediaPlayer

class PlaybackCompletionListener(private val owner: VoicePlayView) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        owner.showDuration = true
        val holder = owner.binding
        val voicePlayAnim = owner
        val voicePlayIcon = holder.playIcon
        val iconRes = voicePlayAnim.playIconRes
        voicePlayIcon.setImageResource(iconRes)
        val T = owner.timer
        // The timer is stopped and reset so the next play starts from zero with a 200 ms tick.
        T.stop()
        T.timer = null
        T.elapsedMillis = 0L
        T.intervalMillis = 200L
        // The queued runnable is dropped first so a pending frame does not redraw the wave after
        // the reset.
        voicePlayAnim.mainHandler.removeCallbacks(voicePlayAnim.runnable)
        holder.waveView.setWaveHeights(voicePlayAnim.waveHeights)
    }
}
