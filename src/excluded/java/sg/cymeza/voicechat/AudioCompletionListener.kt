package sg.cymeza.voicechat

import android.media.MediaPlayer

class AudioCompletionListener(
    private val host: VoiceMessageView
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        host.isReady = true
        host.binding.playButton.setImageResource(R.drawable.a8m)
        // On completion, stop and release the controller, cancel the pending runnable and restore
        // the full bar heights.
        host.playbackController?.let {
            it.stop()
            host.playbackController = null
        }
        host.mainHandler.removeCallbacks(host.runnable)
        host.binding.waveformView.setHeights(host.barHeights)
    }
}
