package sg.cymeza.voicechat

/** A web statistics event: builds its params and hands them to the web preload manager's listener. */
abstract class WebStatReport(@JvmField val statKind: Int) {

    abstract fun buildEvents(): HashMap<String, String>

    /** Does nothing unless forceUpdate is set; the events are dropped when no listener is set. */
    fun reportEvents() {
        val manager = WebPreloadManager.instanceHolder.get() ?: return
        if (manager.forceUpdate) {
            manager.connectivityMonitor?.onParamsUpdated(buildEvents())
        }
    }
}
