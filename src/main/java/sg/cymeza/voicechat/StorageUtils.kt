package sg.cymeza.voicechat

import android.os.Environment

object StorageUtils {
    /** One storage-cache tunable: its config key and the value used when nothing overrides it. */
    private class StorageSetting<T>(val key: String, val value: T)

    val durationHolder = lazy { StorageSetting("EXTERNAL_STORAGE_DURATION", 3L).value }
    val enabledHolder = lazy { StorageSetting("EXTERNAL_CACHE_ENABLED", false).value }
    val countHolder = lazy { StorageSetting("IMAGE_CACHE_COUNT", 3).value }
    val sizeHolder = lazy { StorageSetting("IMAGE_CACHE_SIZE", 3).value }
    val tagHolder = lazy { StorageSetting("ForceExternalCacheKey", 100).value }
    val limitHolder = lazy { StorageSetting("EXTERNAL_STORAGE_SIZE", 2L).value }
    val maxSizeHolder = lazy { StorageSetting("EXTERNAL_STORAGE_MAX_SIZE", 3L).value }

    /** The last external-storage check, kept for the configured duration. */
    val storageHolder = lazy { ObjectCacheBean<Boolean>(getDuration()) }

    /**
     * Storage counts as usable unless it is unmounted and removable. With Zlib ready and the cache
     * toggle on, the result is cached in storageHolder; a cached null reads as false.
     */
    fun isExternalStorageUsable(): Boolean {
        return if (ZlibCompressUtil.initialized && isEnabled()) {
            if (storageHolder.value.isValid()) {
                storageHolder.value.value ?: false
            } else {
                val enabled = !(Environment.getExternalStorageState() != "mounted"
                    && Environment.isExternalStorageRemovable())
                storageHolder.value.setValue(enabled)
                enabled
            }
        } else {
            val removed = Environment.getExternalStorageState() != "mounted"
                && Environment.isExternalStorageRemovable()
            removed.not()
        }
    }

    fun getDuration(): Long = durationHolder.value
    fun isEnabled(): Boolean = enabledHolder.value
}
