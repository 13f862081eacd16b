package sg.cymeza.voicechat

/** Listener of one mmap cache writer: the cache's own callbacks plus the per-event processing marks. */
interface MmapWriterListener : ConnectionListener2 {
    fun hideLoading()

    fun showLoading()
}
