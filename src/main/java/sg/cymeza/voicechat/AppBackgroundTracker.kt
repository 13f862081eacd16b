package sg.cymeza.voicechat

/** When the app went to the background, from the activity tracker's last foreground/background switch. */
object AppBackgroundTracker {
    @JvmStatic
    val backgroundStartTime: Long
        get() = if (AppContext2.isBackground) AppStateTracker.INSTANCE.stateChangeTime else 0L
}
