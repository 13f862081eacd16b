package sg.cymeza.voicechat

/**
 * Told when an image load starts and when it ends, with the load's snapshot.
 */
interface ImageLoadEventListener {
    fun onEventStart(data: ImageLoadInfo)

    fun onEventEnd(data: ImageLoadInfo)
}
