package sg.cymeza.voicechat

import android.media.MediaPlayer
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage

/**
 * Plays one IM voice message at a time for the chat screen (from its local file) and tells the
 * playing row (callback) when playback stops; a deleted message stops its own playback.
 */
class AudioPlayerStatusController(private val activity: CompatBaseActivity<*>) {
    /** The playback state: [STATE_IDLE] or [STATE_PLAYING]. */
    class Player {
        @JvmField
        var playState: Int = STATE_IDLE
    }

    @JvmField
    val player = Player()

    /** The message last handed to play; an empty message before the first. */
    @JvmField
    var currentMessage: ImVoiceMessage = ImVoiceMessage()

    @JvmField
    var callback: VoiceMessageCallback? = null

    private var mediaPlayer: MediaPlayer? = null

    @JvmField
    val messageListener: ChatMessageListener = object : ImMessageObserver() {
        override fun onMessagesDeleted(list: List<ImMessage>) {
            if (list.any { it.id == currentMessage.id }) {
                activity.runOnUiThread { resetState() }
            }
        }
    }

    init {
        MessageSdk.addMessageListener(messageListener)
    }

    fun play(message: ImVoiceMessage, callback: VoiceMessageCallback?) {
        resetState()
        currentMessage = message
        this.callback = callback
        val path = message.path
        if (path.isNullOrEmpty()) {
            LogFacade.warn("AudioPlayerStatusController", "play: no local file id=${message.id}")
            resetState()
            return
        }
        try {
            val mp = MediaPlayer()
            mp.setDataSource(path)
            mp.setOnCompletionListener { resetState() }
            mp.prepare()
            mp.start()
            mediaPlayer = mp
            player.playState = STATE_PLAYING
        } catch (e: Exception) {
            LogFacade.warn("AudioPlayerStatusController", "play failed path=$path", e)
            resetState()
        }
    }

    /** Stops and releases any playback and tells the row that was playing. */
    fun resetState() {
        mediaPlayer?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        mediaPlayer = null
        player.playState = STATE_IDLE
        val row = callback
        callback = null
        row?.onStop3()
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 3
    }
}
