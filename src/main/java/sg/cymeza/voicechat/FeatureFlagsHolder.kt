package sg.cymeza.voicechat

/** Start-up feature switches for the main process. */
object FeatureFlagsHolder {
    @JvmField
    @Volatile
    var startupServiceEnabled = true

    @JvmField
    @Volatile
    var fileSyncEnabled = false
}
