package sg.cymeza.voicechat

import android.media.MediaPlayer

class StartPlaybackAction(
    private val view: AudioPlayer,
) : () -> Unit {
    override fun invoke() {
        if (view.mediaPlayer?.isPlaying == true) {
            // If playing, pause playback
            view.togglePlayPause()
            return
        }
        // Define playback prepare callback
        val onStart = InvokeUnit(view)
        // Return early if no audio URL, already preparing or already playing
        if (view.audioUrl.isEmpty() || view.isPrepared || view.mediaPlayer?.isPlaying == true) return
        // Set before preparing to block re-entry. It is reset on any failure, so a later tap can
        // retry.
        view.isPrepared = true
        try {
            // Stop and release the old MediaPlayer, then create a new one
            view.mediaPlayer?.stop() 
            view.mediaPlayer?.release()
            view.mediaPlayer = MediaPlayer()
            // Listeners are attached before prepare() so the prepared callback is not missed.
            view.mediaPlayer?.setOnPreparedListener(PreparedCallback(view, onStart))
            view.mediaPlayer?.setOnCompletionListener(PlaybackCompletionListener(view))
            view.binding.playerView.setAmplitudes(view.waveHeights.mapTo(ArrayList()) { it.toFloat() })
            view.mediaPlayer?.apply {
                setDataSource(view.audioUrl)
                // prepare() is synchronous and blocks this thread until the source is ready or it
                // throws.
                prepare()
            }
        } catch (e: Exception) {
            LogFacade.error("VoicePlayView#", "stopRecording, mediaPlayer setDataSource error: $e")
            view.isPrepared = false
        }
    }
}
