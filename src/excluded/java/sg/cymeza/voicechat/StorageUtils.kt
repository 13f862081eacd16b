package sg.cymeza.voicechat

import android.os.Environment

object StorageUtils {
    val durationHolder = lazy { FeatureToggle("EXTERNAL_STORAGE_DURATION", 3L).value }
    val enabledHolder = lazy { FeatureToggle("EXTERNAL_CACHE_ENABLED", false).value }
    val countHolder = lazy { FeatureToggle("IMAGE_CACHE_COUNT", 3).value }
    val sizeHolder = lazy { FeatureToggle("IMAGE_CACHE_SIZE", 3).value }
    val tagHolder = lazy { FeatureToggle("ForceExternalCacheKey", 100).value }
    val limitHolder = lazy { FeatureToggle("EXTERNAL_STORAGE_SIZE", 2L).value }

    init {
        lazy { FeatureToggle("EXTERNAL_STORAGE_MAX_SIZE", 3L).value }
    }

    val storageHolder = lazy { FeatureToggle("EXTERNAL_STORAGE_STATE", null) }

    /**
     * Storage counts as usable unless it is unmounted and removable. With Zlib ready and the cache
     * toggle on, the result is cached in the EXTERNAL_STORAGE_STATE toggle; a cached null reads as
     * false.
     */
    fun isExternalStorageUsable(): Boolean {
        return if (ZlibCompressUtil.initialized && isEnabled()) {
            if (storageHolder.value.isValid()) {
                (storageHolder.value.value as Boolean?) ?: false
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

    /**
     * These casts throw ClassCastException if a toggle holds another type.
     */
    fun getDuration(): Long = (durationHolder.value as Number).toLong()
    fun isEnabled(): Boolean = enabledHolder.value as Boolean
}
