/*
 * Builds a flat string map of storage and device metrics for a monitoring event. The constructor
 * takes ready-made app-usage and device-storage snapshots, a list of file groups to measure, a
 * supplier of extra entries and a file trie that supplies directory sizes. init must run before
 * toMap, because toMap returns an empty map until then. init fills a LinkedHashMap in a fixed
 * order, timing two phases through the optional tracer, and stores it in _map. toMap hands out a
 * copy, and byte counts are written through formatBytes, with missing values written as "0".
 */
package sg.cymeza.voicechat.apm.plugins.storageusage.data

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import java.io.File
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.ApmStorage
import sg.cymeza.voicechat.AudioTimer
import sg.cymeza.voicechat.CacheFileEntry
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.FileMirrorTrie
import sg.cymeza.voicechat.MapConvertible
import sg.cymeza.voicechat.TimeSnapshot
import sg.cymeza.voicechat.TimestampRecord
import sg.cymeza.voicechat.TimingRecorder
import sg.cymeza.voicechat.ToastHelper
import sg.cymeza.voicechat.apm.base.MonitorEvent
import sg.cymeza.voicechat.megabytes

class StorageUsageEvent internal constructor(
    val appUsage: TimeSnapshot,
    val deviceStorageStats: TimestampRecord,
    val storageItems: List<CacheFileEntry>,
    @Transient private val extra: () -> Map<String, String>,
    @Transient private val trie: FileMirrorTrie,
    @Transient private val tracer: TimingRecorder? = null
) : MonitorEvent(), MapConvertible {

    companion object {
        const val KEY_PACKAGE_SIZE = "package_size"

        const val KEY_INTERNAL_SPACE = "internal_space"
        const val KEY_INTERNAL_AVAILABLE_SPACE = "internal_available_space"
        const val KEY_EXTERNAL_SPACE = "external_space"
        const val KEY_EXTERNAL_AVAILABLE_SPACE = "external_available_space"

        const val KEY_USER_USED_DISK_SIZE = "user_used_disk_size"
        const val KEY_INTERNAL_DATA_SIZE = "internal_data_size"
        const val KEY_EXTERNAL_DATA_SIZE = "external_data_size"
        const val KEY_INTERNAL_FILE_SIZE = "internal_file_size"
        const val KEY_INTERNAL_CACHE_SIZE = "internal_cache_size"
        const val KEY_INTERNAL_LIB_SIZE = "internal_lib_size"
        const val KEY_EXTERNAL_FILE_SIZE = "external_file_size"
        const val KEY_EXTERNAL_CACHE_SIZE = "external_cache_size"

        const val KEY_RAM_SIZE = "ram_size"
        const val KEY_APP_USE_TIME = "use_time"
        const val KEY_EXTERNAL_READ_WRITE_PERMISSION = "external_read_write"

        /**
         * Filled in by init with the milliseconds from the tracer's startTime to the end of phase
         * "3".
         */
        const val KEY_COST_TIME = "cost_time"
    }

    override fun getTitle(): String {
        return "StorageUsage"
    }

    /**
     * Replaced in a single assignment at the end of init, so a half-built map is never visible
     * here.
     */
    private var _map: Map<String, String> = emptyMap()

    /**
     * Null, for example from an unavailable external directory, becomes "0". Any other value goes
     * through megabytes() and is printed with toString.
     */
    private fun formatBytes(b: Long?): String {
        return if (b == null) "0" else b.megabytes().toString()
    }

    /**
     * Every directory size below is read from the trie node this returns.
     */
    private fun File.toMirror() = trie.getNodeSafe(this)

    internal fun init() {
        val map = LinkedHashMap<String, String>()

        tracer?.start("2")

        map[KEY_PACKAGE_SIZE] = formatBytes(appUsage.totalTime())

        run {
            val storageOfDevice = deviceStorageStats
            val internalSpace = formatBytes(storageOfDevice.firstValue)
            val internalValidSpace = formatBytes(storageOfDevice.secondValue)
            val externalSpace = formatBytes(storageOfDevice.thirdValue)
            val externalValidSpace = formatBytes(storageOfDevice.fourthValue)
            map[KEY_INTERNAL_SPACE] = internalSpace
            map[KEY_INTERNAL_AVAILABLE_SPACE] = internalValidSpace
            map[KEY_EXTERNAL_SPACE] = externalSpace
            map[KEY_EXTERNAL_AVAILABLE_SPACE] = externalValidSpace
        }

        val context = AppContextHolder.getContext()

        // Context.dataDir exists only from API 24, so older versions build the path from the
        // package name.
        val internalDataFile =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.dataDir else File("/data/data/${AppInfo2.packageName}")
        // App's external root dir, taken from the external files dir or else the external cache dir
        val externalDataFile =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                // When storage is unmounted, or both getters return null, this is null and the
                // external data size counts as 0.
                context.getExternalFilesDir(null)?.parentFile ?: context.externalCacheDir?.parentFile
            } else null

        val internalDataSize = internalDataFile.toMirror().fileSize
        val externalDataSize = externalDataFile?.toMirror()?.fileSize ?: 0L

        // The total is summed in bytes before formatting, so with no external directory it equals
        // the internal data size.
        map[KEY_USER_USED_DISK_SIZE] = formatBytes(internalDataSize + externalDataSize)
        map[KEY_INTERNAL_DATA_SIZE] = formatBytes(internalDataSize)
        map[KEY_EXTERNAL_DATA_SIZE] = formatBytes(externalDataSize)

        val internalFilesize = context.filesDir.toMirror().fileSize

        map[KEY_INTERNAL_FILE_SIZE] = formatBytes(internalFilesize)

        val internalCachesize = context.cacheDir.toMirror().fileSize

        map[KEY_INTERNAL_CACHE_SIZE] = formatBytes(internalCachesize)

        // The lib directory is looked up as a sibling of filesDir, under the same parent.
        val internalLibsize = File(context.filesDir.parentFile, "lib").toMirror().fileSize

        map[KEY_INTERNAL_LIB_SIZE] = formatBytes(internalLibsize)

        val externalFilesize = context.getExternalFilesDir(null)?.toMirror()?.fileSize


        map[KEY_EXTERNAL_FILE_SIZE] =
            formatBytes(externalFilesize)

        val externalCachesize = context.externalCacheDir?.toMirror()?.fileSize

        map[KEY_EXTERNAL_CACHE_SIZE] = formatBytes(externalCachesize)
        val memory = DeviceCpuInfo.getTotalMemoryMb()
        // RAM is written as returned, without formatBytes.
        map[KEY_RAM_SIZE] = memory.toString()

        // Stored use time, plus the time since start when a start time is set
        val appUseTime =
            if (AudioTimer.startTimeMillis == 0L) ApmStorage.appUseTime else
                SystemClock.uptimeMillis() + ApmStorage.appUseTime - AudioTimer.startTimeMillis
        // Example: stored 60000 ms, start 10000 and uptime 25000 give 25000 + 60000 - 10000 =
        // 75000.
        map[KEY_APP_USE_TIME] = appUseTime.toString()


        // "0" appears only on API 23 or later when WRITE_EXTERNAL_STORAGE is not granted. Earlier
        // versions always report "1".
        val hasReadWritePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !TextUtils.isEmpty(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            PermissionChecker.checkSelfPermission(
                AppContextHolder.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PERMISSION_GRANTED
        ) "0" else "1"
        map[KEY_EXTERNAL_READ_WRITE_PERMISSION] = hasReadWritePermission

        tracer?.stop("2")

        tracer?.start("3")

        // Null files are skipped. A group with a filter sums sumBytes(filter) per file, otherwise
        // whole file sizes, and an empty group sums to 0. Because += on the map replaces existing
        // keys, an item key equal to an earlier key overwrites it.
        map += storageItems
            .map {
                val f = it.filter
                val s = if (f != null) {
                    it.files.asSequence().filterNotNull().map { it.toMirror().sumBytes(f) }.sum()
                } else {
                    it.files.asSequence().filterNotNull().map { it.toMirror().fileSize }.sum()
                }
                it.key to formatBytes(s)
            }

        // Extra entries come after the storage items, so they win on equal keys.
        map += extra()
        tracer?.stop("3")

        // Each cost value is written as a whole number via toLong, including the cost_time set
        // just before.
        tracer?.let {
            it.costs[KEY_COST_TIME] = SystemClock.uptimeMillis() - it.startTime
            map += it.costs.entries.map { it.key to it.value.toLong().toString() }
        }

        // "true" when the app is not in the foreground. It is added last, so it overrides any
        // earlier "background" key.
        map += "background" to "${!ToastHelper.isAppForeground()}"

        _map = map
    }

    override fun toMap(): Map<String, String> = _map.toMap()
}
