/*
 * On playback completion, returns the host view to its idle state: marks it ready, shows the play
 * icon, stops and clears the controller, cancels progress updates and redraws the waveform.
 */
package sg.cymeza.voicechat

import android.media.MediaPlayer

class AudioCompletionListener(
    private val host: VoiceMessageView
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        host.isReady = true
        host.binding.ivPlay.setImageResource(R.drawable.a8m)
        host.playbackController?.let {
            it.stop()
            host.playbackController = null
        }
        host.progressTicker?.let { host.mainHandler.removeCallbacks(it) }
        host.waveView.setAmplitudes(host.barAmplitudes())
    }
}
