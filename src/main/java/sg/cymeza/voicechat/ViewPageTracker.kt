package sg.cymeza.voicechat

/** Page views recorded in the current session, reported and dropped when the session ends. */
class ViewPageTracker private constructor() {
    private val pages = ArrayList<String>()

    @Synchronized
    fun reportViewPageTrack() {
        if (pages.isNotEmpty()) {
            LogFacade.info("ViewPageTracker", "viewed pages: " + pages.joinToString(","))
        }
    }

    @Synchronized
    fun clear() {
        pages.clear()
    }

    companion object {
        private val tracker by lazy { ViewPageTracker() }

        @JvmStatic
        fun getInstance(): ViewPageTracker = tracker
    }
}
