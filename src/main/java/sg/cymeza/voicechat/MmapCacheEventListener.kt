package sg.cymeza.voicechat

/** Receives the life events of an event cache's mmap files, for statistics. */
interface MmapCacheEventListener : MmapWriterListener {
    fun onTimeUpdated(time: Long)

    fun onEventDropped()

    fun onUserJoined(count: Int, size: Long)

    fun onSpeakingChanged(count: Int, size: Long)

    fun onConnected()

    fun onPartialFail()
}
