package sg.cymeza.voicechat

/** Storage switches: whether app directory lookups are cached after the first one. */
object StorageConfig {
    @JvmField
    var dirCacheEnabled = true
}
