/*
 * Gathers a one-off storage report. collect measures the app's code, data and cache sizes, then
 * internal and external filesystem capacity, timing both under the label "1". It wraps them with
 * the owner's config items into a StorageUsageEvent that is reported through the plugin registry
 * under the owner's plugin. Every measuring step catches Throwable and falls back to zero values,
 * so a failure yields zeros instead of an exception.
 */
package sg.cymeza.voicechat

import android.app.usage.StorageStatsManager
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.UserHandle
import android.os.storage.StorageManager
import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.apm.plugins.storageusage.data.StorageUsageEvent
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Holds the plugin the event is reported under and the provider of the items attached to it.
 */
class StartupOwner(@JvmField val plugin: ChatModule, @JvmField val config: ItemProvider) {
    companion object {
        // Collects app and device storage usage and dispatches it as a StorageUsageEvent
        @JvmStatic
        fun collect(owner: StartupOwner) {
            val timer = TimingRecorder()
            timer.start("1")

            // The same trie instance goes to both DelegateCall and the event.
            val trie = FileMirrorTrie()

            // App size: StorageStatsManager on API 26+, hidden getPackageSizeInfo below
            val snapshot: TimeSnapshot = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val ctx = AppContext2.context()
                    val packageName = AppInfo2.packageName()
                    val appInfo = ctx.packageManager.getApplicationInfo(packageName, 0)
                    val uid = appInfo.uid
                    val userHandle = UserHandle.getUserHandleForUid(uid)

                    // Queries the default storage volume for this package under the user that owns
                    // the app's uid.
                    val storageStatsManager = ctx.getSystemService("storagestats") as StorageStatsManager
                    val stats = storageStatsManager.queryStatsForPackage(
                        StorageManager.UUID_DEFAULT,
                        AppInfo2.packageName(),
                        userHandle
                    )
                    val nonNullStats = stats
                    // A null stats result becomes zero for all three sizes.
                    val appBytes = nonNullStats?.appBytes ?: 0L
                    val dataBytes = nonNullStats?.dataBytes ?: 0L
                    val cacheBytes = nonNullStats?.cacheBytes ?: 0L
                    TimeSnapshot(appBytes, dataBytes, cacheBytes)
                } catch (t: Throwable) {
                    // Any failure, including an unknown package name, gives an all-zero snapshot.
                    AppContext2.cachedContext
                    TimeSnapshot(0L, 0L, 0L)
                }
            } else {
                try {
                    val ctx = AppContext2.context()
                    val packageManager = ctx.packageManager
                    // getPackageSizeInfo is hidden, so it is looked up by reflection
                    val mainClass = PackageManager::class.java
                    val cbType = IPackageStatsObserver::class.java
                    val mainMethod =
                        mainClass.getMethod("getPackageSizeInfo", String::class.java, cbType)
                    val cgRef = Ref.ObjectRef<PackageStats?>()
                    cgRef.element = null
                    // The result arrives through the observer, which receives the ref and a
                    // one-count latch. The wait ends after at most 30 seconds, and a ref still
                    // null then gives zeros.
                    val cgLatch = CountDownLatch(1)
                    val observer = CacheSizeObserver(cgRef, cgLatch)
                    mainMethod.invoke(packageManager, AppInfo2.packageName(), observer)
                    cgLatch.await(30L, TimeUnit.SECONDS)
                    val pkg = cgRef.element
                    if (pkg == null) {
                        TimeSnapshot(0L, 0L, 0L)
                    } else {
                        // This branch also reads external code, data and cache sizes, so the
                        // snapshot carries six values instead of three.
                        TimeSnapshot(
                            pkg.codeSize,
                            pkg.dataSize,
                            pkg.cacheSize,
                            pkg.externalCodeSize,
                            pkg.externalDataSize,
                            pkg.externalCacheSize
                        )
                    }
                } catch (t: Throwable) {
                    AppContext2.cachedContext
                    TimeSnapshot(0L, 0L, 0L)
                }
            }

            // Internal and external storage capacity; all zero when it cannot be read
            var storageUsed = TimestampRecord(0L, 0L, 0L, 0L)
            try {
                val dataDir = Environment.getDataDirectory()
                val internal = StatFs(dataDir.path)
                // external storage — conditional on media state
                var extStat: StatFs? = null
                try {
                    val state = Environment.getExternalStorageState()
                    if (state.equals("mounted", true)) {
                        val adContext = AppContext2.context()
                        val extDir = adContext.getExternalFilesDir(null)
                        if (extDir != null) {
                            extStat = StatFs(extDir.path)
                        }
                    }
                } catch (t: Throwable) {
                    // external storage is left out
                }
                var extTotal = 0L
                var extFree = 0L
                val blockSize = internal.blockSizeLong
                val totalBlocks = internal.blockCountLong
                // Capacity is block size times block count, e.g. 4096-byte blocks × 1,000,000
                // blocks = 4,096,000,000 bytes total; free space uses available blocks the same
                // way.
                val intTotal = blockSize * totalBlocks
                val availBlocks = internal.availableBlocksLong
                val intFree = internal.blockSizeLong * availBlocks
                val extCopy = extStat
                if (extCopy != null) {
                    val blockSize2 = extCopy.blockSizeLong
                    val totalBlocks2 = extCopy.blockCountLong
                    extTotal = totalBlocks2 * blockSize2
                    val availBlocks2 = extCopy.availableBlocksLong
                    extFree = availBlocks2 * blockSize2
                }
                // Order is internal total, internal free, external total, external free; external
                // values stay 0 without external stats.
                storageUsed = TimestampRecord(intTotal, intFree, extTotal, extFree)
            } catch (t: Throwable) {
                // storageUsed keeps its all-zero value when internal stats fail.
                AppContext2.cachedContext
            }

            // Timing stops before items are fetched and the event is built, so it covers only the
            // measurements.
            timer.stop("1")
            val items = owner.config.getItems()
            val metrics = DelegateCall(owner, trie, snapshot, storageUsed)
            val event = StorageUsageEvent(snapshot, storageUsed, items, metrics, trie, timer)
            // init runs before the event is reported.
            event.init()
            AppContainer.getInstance().pluginRegistry.report(owner.plugin, event)
        }
    }
}
