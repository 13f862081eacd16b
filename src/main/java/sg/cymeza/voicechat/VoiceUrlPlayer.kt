/*
 * Plays a voice message from a URL. The view's old MediaPlayer is stopped and released, and a new
 * one is prepared synchronously on the calling thread. Listeners are then attached, and the wave
 * view gets the view's amplitudes.
 */
package sg.cymeza.voicechat

import android.media.MediaPlayer

class VoiceUrlPlayer(private val view: VoiceMessageView) : Callback7<String> {
    override fun onResult(voiceUrl: String) {
        try {
            view.mediaPlayer?.stop()
            view.mediaPlayer?.release()

            val player = MediaPlayer()
            view.mediaPlayer = player

            player.setDataSource(voiceUrl)

            player.prepare()

            view.mediaPlayer?.setOnPreparedListener(DurationPreparedListener(view))
            view.mediaPlayer?.setOnCompletionListener(AudioCompletionListener(view))

            view.waveView.setAmplitudes(view.barAmplitudes())
        } catch (e: Exception) {
            LogFacade.error("VoicePlayView#", "stopRecording, mediaPlayer setDataSource error: $e")
        }
    }
}
