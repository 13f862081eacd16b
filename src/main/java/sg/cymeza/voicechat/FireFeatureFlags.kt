package sg.cymeza.voicechat

/** Optional features of the titan SDK that the app hands over through its delegates; off until enabled. */
object FireFeatureFlags {
    @JvmField
    @Volatile
    var enableDownloadTransactionDecoder = false
}
