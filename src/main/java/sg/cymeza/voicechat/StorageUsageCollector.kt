/*
 * Supplies storage diagnostics as an ItemProvider. buildItemMap scans the internal files and cache
 * directories, plus the external ones when external storage is usable, into one list of entries.
 * It picks the largest entry, times the app data size computation, and fills a string map with
 * device storage, RAM, CPU, heap, display and entry fields. getItems lists named groups of files
 * and directories to be measured, and getSource returns a lazily created value. A failure inside
 * buildItemMap is logged, and the map is returned with only the keys put before the failure.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import java.io.File

class StorageUsageCollector : ItemProvider {

    /**
     * The value is created on the first access through getSource, and the same instance is
     * returned after that.
     */
    @JvmField
    val lazyStorageInfo: Lazy<Any> = lazy(InitTask(4))

    override fun buildItemMap(
        trie: FileMirrorTrie,
        appStorageStats: TimeSnapshot,
        deviceStorageStats: TimestampRecord
    ): LinkedHashMap<String, String> {
        // LinkedHashMap keeps keys in insertion order. If an exception stops the block partway,
        // the map returned holds exactly the keys written before it.
        val map = LinkedHashMap<String, String>()
        // runCatching turns any exception in the collection steps into the onFailure logging
        // below, so the method still returns normally.
        runCatching {
            val collected = ArrayList<StorageReporter.CacheEntry>()
            val context = AppContextHolder.getContext()

            // All four roots feed the same list with the same trailing argument. The external
            // roots are scanned only when storage reports as usable, so the list may hold internal
            // entries only.
            FileSizeUtils.collectFileSizes(trie, context.filesDir, collected, 1)
            FileSizeUtils.collectFileSizes(trie, context.cacheDir, collected, 1)
            if (StorageUtils.isExternalStorageUsable()) {
                FileSizeUtils.collectFileSizes(trie, context.getExternalFilesDir(null), collected, 1)
                FileSizeUtils.collectFileSizes(trie, context.externalCacheDir, collected, 1)
            }

            // entry with the largest size, or null when nothing was collected
            var largestEntry: StorageReporter.CacheEntry? = null
            // Finds the maximum by size in one pass. The strict < comparison keeps the earlier
            // entry on ties: sizes 5, 9, 9 pick the first 9. An empty list leaves the result null.
            val iterator = collected.iterator()
            if (iterator.hasNext()) {
                var largest = iterator.next()
                if (iterator.hasNext()) {
                    var largestSize = largest.size
                    do {
                        val next = iterator.next()
                        val nextSize = next.size
                        if (largestSize.compareTo(nextSize) < 0) {
                            largest = next
                            largestSize = nextSize
                        }
                    } while (iterator.hasNext())
                }
                largestEntry = largest
            }
            val largestMemoryDir = largestEntry
            // uptimeMillis is taken before and after the app data size call, so the cost key
            // records its elapsed milliseconds.
            val dataSizeStart = SystemClock.uptimeMillis()
            val dataSize = FileSizeUtils.getAppDataSize(trie)
            val dataSizeCost = SystemClock.uptimeMillis() - dataSizeStart

            map["phone_memory"] = StorageFormat.formatSize(deviceStorageStats.firstValue).toString()
            map["phone_free_size"] = StorageFormat.formatSize(deviceStorageStats.secondValue).toString()
            map["user_used_disk_size"] = dataSize.toString()
            // The kilobyte total from getTotalRamKb is divided by 1024 before being written.
            map["phone_ram"] = StorageReporter.getTotalRamKb(AppContextHolder.getContext()).div(1024).toString()
            map["app_memory"] = StorageFormat.formatSize(appStorageStats.totalTime()).toString()
            map["cpu_core"] = DeviceCpuInfo.getCpuCount().toString()
            map["cpu_max_freq"] = DeviceCpuInfo.getMaxFreqMhz().toString()
            // With no collected entries, these keys fall back to the literal strings "null" and
            // "0".
            map["max_memory_dir"] = largestMemoryDir?.path ?: "null"
            map["memory_of_max_dir"] = largestMemoryDir?.size?.toString() ?: "0"
            // The "others" field holds JSON for the entries that topK selects from the whole
            // collected list, with the largest entry included.
            map["others"] = FileSizeUtils.toJson(FileSizeUtils.topK(collected, SwitchFunction(2)))
            map["foreground_use_time"] = StorageReporter.getForegroundUseHours().toString()
            map["app_installed_time"] = StorageFormat.appInstalledTime().toString()
            // The value is converted by dividing twice by 1024. For example, 268435456 becomes
            // 256.
            map["java_heap_max"] = (RuntimeConfig.maxMemory / 1024 / 1024).toString()
            map["user_used_disk_cost_time"] = dataSizeCost.toString()
            map["apm_storage_usage"] = "true"
            // The display info map is added unchecked. Any of its keys that match an earlier key
            // overwrite that value.
            @Suppress("UNCHECKED_CAST")
            map.putAll(StorageReporter.getDisplayHdrInfo() as Map<String, String>)
            map["weak_device"] = PerformanceHelper.isWeakDevice().toString()
        }.onFailure { throwable ->
            LogFacade.error("StorageUsageConfigImpl", "get extra failed: ${throwable.message}", throwable)
        }
        return map
    }

    /**
     * The first call here forces the lazy value. The cast throws if that value is not a
     * ModeAwareDuration.
     */
    override fun getSource(): ModeAwareDuration = lazyStorageInfo.value as ModeAwareDuration

    /**
     * Builds a new list on every call. Each entry pairs a label with an array of files. External
     * entries hold a null element when external storage is not usable or the directory lookup
     * returns null.
     */
    override fun getItems(): List<CacheFileEntry> {
        val context = AppContextHolder.getContext()
        return listOf(
            // parent of the files dir, falling back to the parent of the cache dir
            CacheFileEntry(
                "internal_app_memory",
                arrayOf<File?>(AppContextHolder.getContext().let { it.filesDir?.parentFile ?: it.cacheDir?.parentFile })
            ),
            CacheFileEntry("internal_file_memory", arrayOf<File?>(context.filesDir)),
            CacheFileEntry("internal_cache_memory", arrayOf<File?>(context.cacheDir)),
            CacheFileEntry(
                "external_app_memory",
                arrayOf<File?>(
                    if (StorageUtils.isExternalStorageUsable()) {
                        // The external app directory is taken as the parent of the external files
                        // directory. It falls back to the parent of the external cache directory
                        // when the first one is null.
                        AppContextHolder.getContext().let {
                            it.getExternalFilesDir(null)?.parentFile ?: it.externalCacheDir?.parentFile
                        }
                    } else null
                )
            ),
            CacheFileEntry(
                "external_file_memory",
                arrayOf<File?>(
                    if (StorageUtils.isExternalStorageUsable()) AppContextHolder.getContext()
                        .getExternalFilesDir(null) else null
                )
            ),
            CacheFileEntry(
                "external_cache_memory",
                arrayOf<File?>(if (StorageUtils.isExternalStorageUsable()) AppContextHolder.getContext().getExternalCacheDir() else null)
            ),
            CacheFileEntry(
                "fresco_cache_size",
                arrayOf<File?>(File(StorageReporter.getStoragePath(2, "fresco_cache")))
            ),
            CacheFileEntry(
                "blast_gift_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "gift_package")))
            ),
            CacheFileEntry(
                "parcel_package_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "parcel_package")))
            ),
            CacheFileEntry("kk_folder_size", arrayOf<File?>(File(StorageReporter.getStoragePath(2, "kk")))),
            CacheFileEntry(
                "im_video_folder_size",
                arrayOf<File?>(File(StorageReporter.getStoragePath(1, "imvideo")))
            ),
            CacheFileEntry(
                "ft_cache_folder_size",
                arrayOf<File?>(File(StorageReporter.getStoragePath(1, "ft_cache")))
            ),
            CacheFileEntry("image_folder_size", arrayOf<File?>(File(StorageReporter.getStoragePath(2, "image")))),
            CacheFileEntry(
                "activities_package_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "activities_package")))
            ),
            CacheFileEntry("xlog_size", arrayOf<File?>(File(StorageReporter.getStoragePath(1, "xlog")))),
            CacheFileEntry(
                "game_packages_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "game_packages")))
            ),
            CacheFileEntry(
                "webview_cache_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "org.chromium.android_webview")))
            ),
            CacheFileEntry(
                "stat_cache_size",
                arrayOf<File?>(
                    File(StorageReporter.getInternalDirPath(1, "statsdk_cache_info_file_v2")),
                    File(StorageReporter.getInternalDirPath(1, "statsdk_cache_info_file_v2_")),
                    File(StorageReporter.getInternalDirPath(1, "statsdk_cache_info_file_v2_service"))
                )
            ),
            CacheFileEntry(
                "tieba_date_video_cache",
                arrayOf<File?>(File(StorageReporter.getStoragePath(2, "video-cache")))
            ),
            CacheFileEntry(
                "webview_res_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "web_view_res")))
            ),
            CacheFileEntry(
                "show_gift_cache_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "show_gift")))
            ),
            CacheFileEntry("venus_file_size", arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "venus")))),
            CacheFileEntry(
                "mmkv_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "mmkv_v0")))
            ),
            CacheFileEntry("nerv_cache_size", arrayOf<File?>(File(StorageReporter.getStoragePath(2, "nerv-cache")))),
            CacheFileEntry(
                "web_preload_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "webpreload")))
            ),
            CacheFileEntry(
                "tombstone_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "tombstones")))
            ),
            CacheFileEntry(
                "3d_gift_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "custom_gift_package_dir")))
            ),
            CacheFileEntry(
                "Sticker_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "sticker-res")))
            ),
            CacheFileEntry(
                "upgrade_gift_cache_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "default_upgrade")))
            ),
            CacheFileEntry(
                "nimbus_res_cache_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(2, "nimbus_res_cache")))
            ),
            CacheFileEntry(
                "shared_prefs_size",
                arrayOf<File?>(File(AppDataDirs.getDataDir(AppContextHolder.getContext()), "shared_prefs"))
            ),
            CacheFileEntry(
                "databases_size",
                arrayOf<File?>(File(AppDataDirs.getDataDir(AppContextHolder.getContext()), "databases"))
            ),
            CacheFileEntry(
                "app_webview_size",
                arrayOf<File?>(File(AppDataDirs.getDataDir(AppContextHolder.getContext()), "app_webview"))
            ),
            CacheFileEntry("media_cache_size", arrayOf<File?>(File(StorageReporter.getStoragePath(2, "media")))),
            CacheFileEntry(
                "make_up_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "makeup-res")))
            ),
            CacheFileEntry(
                "vtuber_resource_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "virtual-res")))
            ),
            CacheFileEntry(
                "circle_reader_resource_file_size",
                arrayOf<File?>(File(StorageReporter.getInternalDirPath(1, "circle-reader-res")))
            )
        )
    }

    companion object {
        @JvmStatic
        fun getSize(entry: StorageReporter.CacheEntry): Double = entry.size
    }
}
