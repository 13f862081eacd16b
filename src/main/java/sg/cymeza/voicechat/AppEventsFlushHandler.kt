package sg.cymeza.voicechat

/** Writes the pending app events out at once, e.g. before a crashing process dies. */
class AppEventsFlushHandler private constructor() {

    /** Logs the given crash extras and flushes every log sink so they reach the disk. */
    fun forceFlush(extras: Map<String, String>) {
        LogFacade.error(TAG, "force flush, extras=$extras")
        YYLog.flush()
    }

    companion object {
        private const val TAG = "AppEventsFlushHandler"

        @JvmStatic
        val instance: AppEventsFlushHandler by lazy { AppEventsFlushHandler() }
    }
}
