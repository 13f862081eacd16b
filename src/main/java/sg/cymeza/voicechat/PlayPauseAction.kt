/*
 * Toggles a VoiceMessageView between playing and paused by reading and writing the host's player,
 * handler, tickers and play icon.
 */
package sg.cymeza.voicechat

class PlayPauseAction(val host: VoiceMessageView) : Function0<Unit> {

    override fun invoke() {
        val mediaPlayer = host.mediaPlayer
        val handler = host.mainHandler
        host.binding.run {
            // A null player falls into the pause branch, where the safe calls do nothing but the
            // icon still switches to a8m.
            if (mediaPlayer != null && !mediaPlayer.isPlaying) {
                // When isReady is set, a new TimerTicker replaces the controller and the label
                // restarts at 00s. Clearing the flag lets later resumes keep that ticker.
                if (host.isReady) {
                    host.isReady = false
                    host.playbackController = TimerTicker(host)
                    this.tvTime.text = "00s"
                }
                this.ivPlay.setImageResource(R.drawable.a8l)
                host.mediaPlayer?.start()
                // The posted task is saved in progressTicker so that the pause branch can remove
                // it from the handler.
                handler.postDelayed(DelayedPostTask(host).also { host.progressTicker = it }, host.maxDurationSec)
                host.playbackController?.start(true)
            } else {
                try {
                    this.ivPlay.setImageResource(R.drawable.a8m)
                    host.mediaPlayer?.pause()
                    host.playbackController?.stop()
                    host.progressTicker?.let { handler.removeCallbacks(it) }
                } catch (e: Exception) {
                    YYLog.error("VoicePlayView#", "playPausePlayer, timer stop error: $e")
                }
            }
        }
    }
}
