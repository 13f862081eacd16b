package sg.cymeza.voicechat

/**
 * The app directories, each looked up once per process and then reused. Caching starts only once
 * the user's storage is known to be unlocked.
 */
object DirCache {
    @JvmField
    val cacheDir: Lazy<CachedValue> = lazy { CachedValue() }

    @JvmField
    val externalCacheDir: Lazy<CachedValue> = lazy { CachedValue() }

    @JvmField
    val externalFilesDir: Lazy<CachedValue> = lazy { CachedValue() }

    @JvmField
    val filesDir: Lazy<CachedValue> = lazy { CachedValue() }

    @JvmStatic
    fun isAvailable(): Boolean = DirectBootUtils2.unlocked
}
