package sg.cymeza.voicechat

import android.content.Context
import android.media.AudioManager

/** Holds audio focus for the room's media while the session is in a room. */
class MediaController(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        YYLog.info(TAG, "onAudioFocusChange $change")
    }

    @Volatile
    var started = false

    fun start() {
        if (started) return
        started = true
        @Suppress("DEPRECATION")
        val result = audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        YYLog.info(TAG, "start, audio focus = $result")
    }

    fun stop() {
        if (!started) return
        started = false
        @Suppress("DEPRECATION")
        audioManager?.abandonAudioFocus(focusListener)
        YYLog.info(TAG, "stop")
    }

    companion object {
        const val TAG = "MediaController"
    }
}
