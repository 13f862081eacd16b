package sg.cymeza.voicechat

/** Local counters of background works (a JSON text per category and key) and their last launch times. */
object LocalStatStore {
    private const val STAT_PREFS = "work_report"

    /** The launch times, written by AppWorkManager as "<work>_launch" in milliseconds. */
    object LaunchStore : TypeDelegationPrefs({ PrefsStore.getPrefs("work_manager_launch") }, null) {
        /** The last launch time of the work in milliseconds; 0 when never launched. */
        fun getLaunchTime(key: String): Long = prefsProvider().getLong(key + "_launch", 0L)
    }

    @JvmField
    val launchStore: LaunchStore = LaunchStore

    @JvmStatic
    fun getLaunchTime(key: String): Long = launchStore.getLaunchTime(key)

    /** The stored stat JSON for category and key; empty when none. */
    @JvmStatic
    fun getStat(category: String, key: String): String =
        PrefsStore.getPrefs(STAT_PREFS).getString(statKey(category, key), "") ?: ""

    @JvmStatic
    fun putStat(category: String, key: String, json: String) {
        PrefsStore.getPrefs(STAT_PREFS).edit().putString(statKey(category, key), json).apply()
    }

    private fun statKey(category: String, key: String) = "${category}_$key"
}
