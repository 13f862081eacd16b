package sg.cymeza.voicechat

/** Whether a screen is the one the user sees. */
object LiveWatchHelper {
    /** True while the app is in front and tag names the activity resumed last. */
    fun isForeground(tag: String?): Boolean =
        tag != null && ForegroundMonitor.isInForeground() && ForegroundMonitor.getActivityName() == tag
}
