package sg.cymeza.voicechat

/** Receives the room chat messages as they are flushed, and says whether output is held back. */
interface ProcessInfoListener {
    val isRecording: Boolean

    val isMuted: Boolean

    fun onItemsChanged(liveVideoMsgs: List<LiveVideoMsg>)
}
