package sg.cymeza.voicechat

/** Trims the IM video cache off the calling thread. */
class VideoCacheTrimTask(private val cacheManager: VideoCacheManager) : Runnable {
    override fun run() {
        cacheManager.trim()
    }
}
