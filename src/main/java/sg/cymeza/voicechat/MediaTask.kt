package sg.cymeza.voicechat

/** A unit of work queued on the media SDK thread by [MediaTaskManager]. */
fun interface MediaTask {
    fun invoke()
}
