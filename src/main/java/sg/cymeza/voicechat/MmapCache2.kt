/*
 * Creates the stat_mmap directory under the app's external files directory on first use and lists
 * its files, sorted by FileModifiedComparator2.
 */
package sg.cymeza.voicechat

import java.io.File

/**
 * 提供获取缓存文件列表的能力。
 */
internal object MmapCache2 {

    lateinit var mmapCacheDir: File

    /**
     * Set even when mkdirs fails, so a failed creation is logged once and not retried.
     */
    private var initialized = false

    private val cacheDirPath by lazy {
        val sd = AppContext2.context.getExternalFilesDir("")
        "${sd?.absolutePath}/stat_mmap/"
    }

    fun ensureCacheDir() {
        if (initialized) {
            return
        }
        mmapCacheDir = File(cacheDirPath)
        if (!mmapCacheDir.exists() || !mmapCacheDir.isDirectory) {
            if (!mmapCacheDir.mkdirs()) {
                DeviceIdStore.logWarn("HamoStatisSDK", "[MmapCache] ensureCacheDir err. dir create err. path: $cacheDirPath")
            }
        }
        initialized = true
    }

    /**
     * 返回排序后的缓存文件列表
     */
    fun listCacheFiles(filter: (File) -> Boolean): List<File> {
        // Assigns the lateinit mmapCacheDir before it is read; without this call, reading it
        // throws UninitializedPropertyAccessException.
        ensureCacheDir()
        return mmapCacheDir.listFiles().filter {
            it.isFile && filter(it)
        }.sortedWith(FileModifiedComparator2())
    }
}
