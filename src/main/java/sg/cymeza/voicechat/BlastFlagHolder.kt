package sg.cymeza.voicechat

/** Flags of the blast gift resource cleanup, read once per process from the app_status prefs. */
object BlastFlagHolder {
    /** 0 or more: match old and new gift lists through maps keyed by gift id; negative: nested loops. */
    @JvmField
    val cleanupMode: Lazy<Int> = lazy {
        MMKVFactory.getPrefs("app_status").getInt("key_blast_cleanup_mode", 0)
    }
}
