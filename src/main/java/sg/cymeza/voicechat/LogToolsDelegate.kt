package sg.cymeza.voicechat

/** Sends the sampled xlog statistics (one map per log tag: tag, count, size, process) as deferred stat events. */
object LogToolsDelegate {
    // Event id: not in the first commit.
    const val EVENT_ID = ""

    @JvmStatic
    fun tryUpstream(entries: List<*>) {
        for (entry in entries) {
            val map = entry as? Map<*, *> ?: continue
            val params = HashMap<String, String>()
            for ((k, v) in map) {
                if (k != null && v != null) params[k.toString()] = v.toString()
            }
            if (params.isEmpty()) continue
            try {
                AnalyticsHost.reportEventDefer(EVENT_ID, params)
            } catch (e: Exception) {
                LogFacade.warn("OnlineXlogStat", "upstream failed: ${e.message}")
            }
        }
    }
}
