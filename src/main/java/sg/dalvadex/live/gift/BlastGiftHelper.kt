/*
 * Keeps the local store of animated gift packages in step with a remote gift list and serves the
 * parsed list from memory. fetchGiftConfigsIfDue limits fetches to one per 30 minutes. It prunes
 * gift_package against the previously saved list and then calls fetchGiftConfigs, which passes the
 * response text to FetchGiftConfigTask in the background. handleRespond takes a config text,
 * compares it with the saved JSON, queues downloads for what changed, saves the new JSON and
 * reloads the cache. Finished downloads reach startDownload through downloadCallback or
 * fileCallback; the resulting FileCopyTask ends in unzipCallback, which tidies folders and posts a
 * GiftCallbackRunnable to each listener. The SparseArray cache is swapped under writeLock and read
 * under readLock, while listeners and pendingTasks are guarded by syncLock.
 */
package sg.dalvadex.live.gift

import android.text.TextUtils
import android.util.SparseArray
import kotlinx.coroutines.Job
import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import sg.cymeza.voicechat.AppContext
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.ArrayUtils
import sg.cymeza.voicechat.AsyncResult
import sg.cymeza.voicechat.BlastFlagHolder
import sg.cymeza.voicechat.BlastGiftAnimItem
import sg.cymeza.voicechat.BreakpointDownloadTask
import okhttp3.Call
import sg.cymeza.voicechat.Callback6
import sg.cymeza.voicechat.ClearResourceCacheTask
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.DataHolder2
import sg.cymeza.voicechat.DebugFlags
import sg.cymeza.voicechat.DelayedGiftSync
import sg.cymeza.voicechat.DiskCacheHelper
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.DownloadListener2
import sg.cymeza.voicechat.DownloadManagerImpl
import sg.cymeza.voicechat.FileCopyTask
import sg.cymeza.voicechat.GiftCallbackRunnable
import sg.cymeza.voicechat.HttpBody
import sg.cymeza.voicechat.HttpClient
import sg.cymeza.voicechat.HttpResponse2
import sg.cymeza.voicechat.HttpUtil
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.InvalidResources
import sg.cymeza.voicechat.GsonUtils
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.NetworkMimeUtils
import sg.cymeza.voicechat.ProviderHolder
import sg.cymeza.voicechat.ServiceLocator2
import sg.cymeza.voicechat.StringBuilderHelper
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.TransferTask
import sg.cymeza.voicechat.UrlConfigProxy
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.common.FileUtils
import sg.cymeza.voicechat.logWithThread
import sg.cymeza.voicechat.reportStat

/**
 * One instance owns the in-memory gift cache, the in-flight task maps and the listener list; the
 * companion helpers work on the shared gift_package folder under the app cache dir.
 */
class BlastGiftHelper {

    /**
     * Wall-clock millis of the last fetch started by fetchGiftConfigsIfDue; a failed attempt-0
     * request resets it to 0, so the next call is not throttled.
     */
    var lastFetchTime: Long = 0

    /**
     * Callback runnables posted by unzipCallback, kept so cancelTasks can cancel those not yet
     * run; add and clear only while holding syncLock.
     */
    @JvmField
    val pendingTasks: ArrayList<Runnable> = ArrayList()

    /**
     * Client for the gift list request in fetchGiftConfigs.
     */
    val httpClient: HttpClient = HttpUtil.createBaseClient()

    /**
     * Null or empty means not loaded, and getGiftCache then reloads it from the saved JSON;
     * loadGiftCache replaces the whole array under writeLock, and unzipCallback appends
     * placeholders under the same lock.
     */
    var giftCache: SparseArray<BlastGiftAnimItem>? = null

    val cacheLock = Any()

    /**
     * Both locks come from the one ReentrantReadWriteLock built in init, so readers of giftCache
     * exclude the writers that swap it.
     */
    val readLock: ReentrantReadWriteLock.ReadLock

    val writeLock: ReentrantReadWriteLock.WriteLock

    // Set before the callbacks below, which take writeLock.
    init {
        val readWriteLock = ReentrantReadWriteLock()
        readLock = readWriteLock.readLock()
        writeLock = readWriteLock.writeLock()
    }

    @JvmField
    val syncLock = Any()

    /**
     * In-flight zip downloads keyed by gift URL, so a second checkPackage for the same URL only
     * adds a listener; downloadCallback removes a finished task by value.
     */
    @JvmField
    val downloadTasks = ConcurrentHashMap<String, BreakpointDownloadTask>()

    /**
     * Running FileCopyTasks keyed by archive path, so startDownload never starts two copies of one
     * archive.
     */
    val resourceTasks = ConcurrentHashMap<String, FileCopyTask>()

    /**
     * Notified through posted GiftCallbackRunnables after each unpack that gets past the failure
     * check; cancelTasks empties it.
     */
    @JvmField
    val listeners = ArrayList<GiftUpdateListener>()

    /** The pending gift package check started by loadGiftCache. */
    private var giftCheckJob: Job? = null

    /**
     * Completion for the BreakpointDownloadTasks started by checkPackage; on success the result
     * string is handed to startDownload as the archive path, and on failure nothing further
     * happens.
     */
    val downloadCallback = AsyncResult.Completion { task: AsyncResult?, success: Boolean, result: String ->
        LogUtil.appendAndLog(StringBuilder().append("on download finish:").append(task).append("; success=").append(success).append("; result="), result, TAG)
        try {
            // Removal goes by value because the map key is the URL; an error here is ignored so it
            // cannot stop the unpack step.
            downloadTasks.values.remove(task)
        } catch (ignored: Exception) {
        }

        if (success) {
            // Only a BreakpointDownloadTask carries the URL; any other task passes an empty
            // string, which becomes the FileCopyTask path.
            val download_url = if (task is BreakpointDownloadTask) {
                task.url
            } else {
                ""
            }
            startDownload(this, result, unzipCallback, download_url)
        }
    }

    /**
     * Listener for the batch TransferTasks queued by downloadUpdateList; a finished file goes to
     * the same unpack step but with no URL, and errors are not acted on.
     */
    val fileCallback: DownloadListener2 = object : DownloadListener2 {

        override fun onSuccess(file: File) {
            startDownload(this@BlastGiftHelper, file.absolutePath, unzipCallback, null)
        }

        override fun onProgress(progress: Int): Boolean {
            return false
        }

        override fun onError(errorCode: Int, message: String) {
        }
    }

    /**
     * Runs when a FileCopyTask ends; the result's last underscore-separated part is the gift id
     * and its suffix picks the format, e.g. a result ending in hevcMp4_1234 gives giftId 1234 and
     * downloadType 4, while one ending in mp4_1234 gives type 2.
     */
    val unzipCallback = AsyncResult.Completion { task: AsyncResult?, success: Boolean, result: String? ->
        LogUtil.appendAndLog(StringBuilder().append("on unzip finish:").append(task).append("; success=").append(success).append("; result="), result, TAG)
        // Defaults stay in force when the result is empty: gift -1 with type 2.
        var giftId = -1
        var downloadType = 2
        try {
            resourceTasks.values.remove(task)
            if (!TextUtils.isEmpty(result)) {
                val splits = result!!.split("_").dropLastWhile { it.isEmpty() }
                if (splits.size > 0) {
                    // A non-numeric last part yields Int.MIN_VALUE instead of throwing.
                    giftId = IntParser.parseOrDefault(Int.MIN_VALUE, splits[splits.size - 1])
                }
                downloadType = if (result.endsWith("hevcMp4_" + giftId)) {
                    4
                } else {
                    2
                }
                LogFacade.info(TAG, "on unzip finish: giftId=$giftId")
            }
        } catch (ignored: Exception) {
            // Any exception in parsing ends the callback before files are touched or listeners
            // told.
            return@Completion
        }
        // The zip is deleted whether or not the unpack succeeded; on failure the folder follows.
        FileUtils.deleteRecursively(getGiftZipFile(giftId, downloadType))
        if (!success) {
            LogFacade.error(TAG, "on unzip fail, delete all files, giftId=$giftId")
            FileUtils.deleteRecursively(getGiftDir(giftId, downloadType))
            return@Completion
        }

        // Only one format is kept per gift: after a good unpack of type 2 any type-4 folder for
        // the same id is removed, and the other way round.
        val otherDownloadTypes = intArrayOf(2, 4)
        for (otherType in otherDownloadTypes) {
            if (otherType != downloadType) {
                val keep = getGiftDir(giftId, otherType)
                if (keep.exists()) {
                    FileUtils.deleteRecursively(keep)
                }
            }
        }
        var gift = getGift(giftId)
        if (gift != null) {
            gift.updatePackageError()
        } else {
            // A gift missing from the cache gets a placeholder with -1 fields. It is appended
            // under writeLock.
            gift = BlastGiftAnimItem(giftId, -1, -1, downloadType, "")
            gift.updatePackageError()
            val cache = getGiftCache()
            writeLock.lock()
            try {
                cache.append(giftId, gift)
            } finally {
                writeLock.unlock()
            }
        }
        if (gift.isPackageOk) {
            // the url goes into the invalid resource list so it is not fetched again
            var downloadUrl: String? = ""
            // Only a FileCopyTask holds the source URL, set by startDownload; for any other task
            // the report carries an empty url and nothing is saved.
            if (task is FileCopyTask) {
                downloadUrl = task.path
                val invalidUrls = InvalidResources.invalidUrls
                if (downloadUrl != null && !TextUtils.isEmpty(downloadUrl)) {
                    if (invalidUrls.contains(downloadUrl)) {
                        LogFacade.info("InvalidResourceUtils", "has save $downloadUrl")
                    } else {
                        LogFacade.error("InvalidResourceUtils", "save $downloadUrl")
                        // The whole set is written back as JSON under invalid_resource_cache,
                        // which checkPackage reads while InvalidResources.loaded is false; an
                        // empty JSON instead schedules ClearResourceCacheTask in the background.
                        invalidUrls.add(downloadUrl)
                        try {
                            val json = GsonUtils.listToJson(invalidUrls, String::class.java)
                            val cache = DiskCacheHelper.DiskCacheHelperHolder.INSTANCE
                            if (TextUtils.isEmpty(json)) {
                                if (TextUtils.isEmpty("invalid_resource_cache")) {
                                    throw NullPointerException("key cannot be null")
                                }
                                AppExecutors.getInstance().execute(TaskType.BACKGROUND, ClearResourceCacheTask())
                            } else {
                                cache.saveToCache("invalid_resource_cache", json)
                            }
                        } catch (e: Exception) {
                            LogFacade.error("InvalidResourceUtils", "save fail $downloadUrl")
                        }
                    }
                }
            }
            // p.json and the animation file are checked before the folder is deleted; the report
            // sends 1 or 0 for each, with type 6 for the HEVC format and 3 otherwise.
            val parse = getGiftDir(giftId, downloadType)
            val p = File(parse, "p.json")
            val exist = FileUtils.isExistingFile(p)
            var animate_exist: Boolean
            var type: Int
            if (downloadType == 4) {
                animate_exist = FileUtils.isExistingFile(gift.mp4File)
                type = 6
            } else {
                animate_exist = FileUtils.isExistingFile(gift.mp4File)
                type = 3
            }
            GNStatReportWrapper()
                .putData("gift_id", "$giftId")
                .putData("type", "$type")
                .putData("url", downloadUrl)
                .putData("pjson_exist", if (exist) "1" else "0")
                .putData("animate_exist", if (animate_exist) "1" else "0")
                .reportDefer("05842056")
            // After this both the zip and the unpacked folder for this gift are gone.
            FileUtils.deleteRecursively(getGiftDir(giftId, downloadType))
        }
        logWithThread("download and zip final gift id::$giftId")
        // Each listener gets its own runnable posted through ThreadUtils2 and kept in pendingTasks
        // under syncLock, so cancelTasks can cancel it before it runs.
        synchronized(syncLock) {
            for (listener in listeners) {
                val callbackRunnable = GiftCallbackRunnable(listener, giftId, gift)
                pendingTasks.add(callbackRunnable)
                ThreadUtils2.post(callbackRunnable)
            }
        }
        // Clears the DownloadManagerImpl entry for this gift's URL and zip path, the same pair
        // downloadUpdateList registers with addTasks.
        DownloadManagerImpl.getInstance().removeTask(gift.downloadUrl, getGiftZipFile(gift.giftId, downloadType).absolutePath)
    }

    /**
     * attempt 0 means the whole list; any other value is a gift id whose package alone is checked
     * in downloadUpdateList. A malformed URL is logged and no request is sent.
     */
    fun fetchGiftConfigs(attempt: Int) {
        val url = giftFetchUrl
        val request: okhttp3.Request

        try {
            request = okhttp3.Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            LogFacade.error(TAG, "invalid url " + url, e)
            return
        }

        httpClient.newCall(request).enqueue(object : Callback6 {
            override fun onResponse(call: Call, response: HttpResponse2) {
                val body: HttpBody? = response.body()
                if (body == null) {
                    return
                }
                val giftConfigs: String? = body.string()
                // An empty body is only logged; lastFetchTime stays set, so no retry happens
                // inside the 30-minute window.
                if (TextUtils.isEmpty(giftConfigs)) {
                    LogFacade.error(TAG, "fetchGiftConfigs onResponse giftConfigs empty")
                } else {
                    // Parsing runs on a background executor, with a ConfigFetchCallback carrying
                    // this helper and the attempt and BlastGiftErrorHandler for errors.
                    AppExecutors.getInstance().execute(TaskType.BACKGROUND, FetchGiftConfigTask(ConfigFetchCallback(this@BlastGiftHelper, attempt), giftConfigs), BlastGiftErrorHandler())
                }
            }

            override fun onFailure(call: Call?, e: IOException) {
                LogFacade.error(TAG, "fetchGiftConfigs onFailure", e)

                if (attempt == 0) {
                    // 允许fetch的重试，突破30分钟的刷新限制
                    lastFetchTime = 0
                }
            }
        })

        // Runs alongside the request, so the cache is loaded from disk if it is empty, whatever
        // the response.
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, object : Runnable {
            override fun run() {
                getGiftCache()
            }
        })
    }

    /**
     * Reads through getGiftCache, so the first call may load the cache from disk on the caller's
     * thread; updatePackageError is re-run only for items whose isPackageOk is already true, and
     * null means the id is not in the list.
     */
    fun getGift(giftId: Int): BlastGiftAnimItem? {
        val gift: BlastGiftAnimItem? = getGiftCache().get(giftId)
        if (gift != null && gift.isPackageOk) {
            gift.updatePackageError()
        }
        return gift
    }

    /**
     * The fast path returns the current array under readLock; a null or empty array falls through
     * to loadGiftCache after the lock is released, since loadGiftCache takes writeLock and a read
     * lock cannot be upgraded.
     */
    @JvmName("loadedGiftCache")
    fun getGiftCache(): SparseArray<BlastGiftAnimItem> {
        readLock.lock()
        try {
            val cache = giftCache
            cache?.let {
                if (it.size() > 0) {
                    return it
                }
            }
        } finally {
            readLock.unlock()
        }
        return loadGiftCache()
    }

    /**
     * An empty fetched list returns at once, leaving the saved JSON and the cache as they were.
     */
    fun handleRespond(attempt: Int, giftConfigs: String?) {
        var oldGiftConfig: String? = ""
        logWithThread("handleRespond giftConfig= $giftConfigs")
        var newBlastGiftAnimItems: ArrayList<BlastGiftAnimItem> = ArrayList()
        val allGiftList = BlastGiftAnimItem.parseGiftList(giftConfigs)
        newBlastGiftAnimItems = allGiftList
        if (ArrayUtils.isEmptyCollection(allGiftList)) {
            AppLog.info(TAG, "gift resource json empty please check\u3002 isPacerType():false")
            return
        }
        try {
            if (TextUtils.isEmpty("blast_gift_json")) {
                throw NullPointerException("key cannot be null")
            }
            val file: File? = DiskCacheHelper.getCachedFile("blast_gift_json")
            file?.let {
                oldGiftConfig = FileUtils.readText(it)
            }
        } catch (e: Exception) {
            // Read errors are rethrown only when DebugFlags.enabled; otherwise the old config
            // stays empty and every fetched gift is downloaded.
            if (DebugFlags.enabled) {
                throw e
            } else {
                AppLog.error(TAG, e.message)
            }
        }
        if (!TextUtils.isEmpty(oldGiftConfig)) {
            val oldBlastGiftAnimItems: ArrayList<BlastGiftAnimItem> = BlastGiftAnimItem.parseGiftList(oldGiftConfig)
            // A copy, so removals below leave allGiftList intact while it is iterated.
            newBlastGiftAnimItems = ArrayList(allGiftList)
            val apkDirs = File(AppContextHolder.get().cacheDir, "gift_package").list()
            val startTime = System.currentTimeMillis()
            val mode = (BlastFlagHolder.cleanupMode.value as Number).toInt()
            // Both branches drop unchanged gifts with an unpacked folder from the download list
            // and delete folders of old gifts missing from the new list, e.g. old {5: mp4 v3} and
            // new {5: mp4 v3, 7} with folder mp4_5 present downloads only 7; if 5 were missing
            // from the new list, mp4_5 would be deleted.
            if (mode >= 0) {
                val needDeleteFiles: MutableMap<Int, BlastGiftAnimItem> = HashMap<Int, BlastGiftAnimItem>(oldBlastGiftAnimItems.size)
                val oldMap: MutableMap<Int, BlastGiftAnimItem?> = HashMap<Int, BlastGiftAnimItem?>(oldBlastGiftAnimItems.size)
                val oldIterator = oldBlastGiftAnimItems.iterator()
                while (oldIterator.hasNext()) {
                    val oldGift = oldIterator.next()
                    oldMap.put(oldGift.giftId, oldGift)
                    needDeleteFiles.put(oldGift.giftId, oldGift)
                }
                val apkFileList = if (apkDirs == null) emptySet() else apkDirs.toSet()
                val newIterator = allGiftList.iterator()
                while (newIterator.hasNext()) {
                    val blastGiftAnimItem = newIterator.next()
                    val oldBlastGiftAnimItem: BlastGiftAnimItem? = oldMap[blastGiftAnimItem.giftId]
                    if (oldBlastGiftAnimItem != null) {
                        val oldType = oldBlastGiftAnimItem.downloadType
                        val newType = blastGiftAnimItem.downloadType
                        // A gift counts as unchanged only if its format is the same and the
                        // version for that format matches: hevcMp4Version for type 4, mp4Version
                        // otherwise.
                        val sameMp4Version = newType == oldType &&
                            (if (newType != 4) blastGiftAnimItem.mp4Version else blastGiftAnimItem.hevcMp4Version) ==
                            (if (oldType != 4) oldBlastGiftAnimItem.mp4Version else oldBlastGiftAnimItem.hevcMp4Version)
                        val giftId = oldBlastGiftAnimItem.giftId
                        if (sameMp4Version && !ArrayUtils.isEmptyCollection(apkFileList)) {
                            val fileName = (if (newType == 4) "hevcMp4_" else "mp4_") + giftId
                            // Only a folder name counts, never the zip beside it, since a zip
                            // alone means the unpack has not finished.
                            if (!fileName.endsWith(".zip") && apkFileList.contains(fileName)) {
                                newBlastGiftAnimItems.remove(blastGiftAnimItem)
                            }
                        }
                        needDeleteFiles.remove(giftId)
                    }
                }
                // What is left here are old gifts with no entry in the new list; each loses the
                // folder for the format it had.
                val deleteIt: Iterator<BlastGiftAnimItem> = needDeleteFiles.values.iterator()
                while (deleteIt.hasNext()) {
                    val d = deleteIt.next()
                    val miss = getGiftDir(d.giftId, d.downloadType)
                    FileUtils.deleteRecursively(miss)
                }
            } else {
                // Compares every old gift with every new one, so cost grows with the product of
                // the two list sizes.
                outer@ for (oldGift in oldBlastGiftAnimItems) {
                    var missing = true
                    for (newGift in allGiftList) {
                        if (oldGift.giftId == newGift.giftId) {
                            val oldType = oldGift.downloadType
                            val newType = newGift.downloadType
                            if (newType == oldType &&
                                (if (newType != 4) newGift.mp4Version else newGift.hevcMp4Version) ==
                                (if (oldType != 4) oldGift.mp4Version else oldGift.hevcMp4Version) &&
                                !ArrayUtils.isEmptyArray(apkDirs)
                            ) {
                                val apkName: String = StringUtils.builderOf(if (newType == 4) "hevcMp4_" else "mp4_").append(oldGift.giftId).toString()
                                for (i in apkDirs!!.indices) {
                                    val path: String = apkDirs[i]
                                    if (TextUtils.equals(path, apkName)) {
                                        if (!path.endsWith(".zip")) {
                                            // 文件夹
                                            newBlastGiftAnimItems.remove(newGift)
                                            // continue@outer skips the missing check, so a folder
                                            // that is still current is not deleted.
                                            continue@outer
                                        }
                                        break
                                    }
                                }
                            }
                            missing = false
                        }
                    }
                    if (missing) {
                        // 没有的文件夹要删除
                        val file2 = getGiftDir(oldGift.giftId, oldGift.downloadType)
                        FileUtils.deleteRecursively(file2)
                    }
                }
            }
            val endTime = System.currentTimeMillis()
            LogFacade.info("GiftFileHelper", StringBuilderHelper.concat("handleRespond oldList size: ", oldBlastGiftAnimItems.size, ", newList size: ", allGiftList.size, ", timeCost: ").append(endTime - startTime).toString())
        }
        // The new JSON is saved before loadGiftCache because that method reads the saved file, not
        // giftConfigs.
        downloadUpdateList(attempt, newBlastGiftAnimItems)
        DiskCacheHelper.DiskCacheHelperHolder.INSTANCE.saveToCache("blast_gift_json", giftConfigs)
        loadGiftCache()
    }

    /**
     * Builds a fresh array keyed by gift id from the saved JSON and swaps it in under writeLock,
     * so readers holding the old array keep a whole view. With no saved file or empty text the
     * cache becomes an empty array, which getGiftCache treats as not loaded. A later duplicate id
     * overwrites an earlier one.
     */
    fun loadGiftCache(): SparseArray<BlastGiftAnimItem> {
        val newGiftCache: SparseArray<BlastGiftAnimItem> = SparseArray<BlastGiftAnimItem>()
        if (TextUtils.isEmpty("blast_gift_json")) {
            throw NullPointerException("key cannot be null")
        }
        val file: File? = DiskCacheHelper.getCachedFile("blast_gift_json")
        val jsonString = if (file != null) FileUtils.readText(file) else ""
        if (!TextUtils.isEmpty(jsonString)) {
            val animItems = BlastGiftAnimItem.parseGiftList(jsonString)
            var i = 0
            val count = animItems.size
            while (i < count) {
                val animItem = animItems[i]
                newGiftCache.put(animItem.giftId, animItem)
                i++
            }
            // A background check over the parsed items runs on the IO dispatcher; a newer check
            // replaces one still waiting.
            giftCheckJob?.cancel()
            giftCheckJob = CoroutineScopes.primaryScope.launch(DispatcherHolder.getIoDispatcher()) {
                DelayedGiftSync(animItems).sync()
            }
        }
        writeLock.lock()
        try {
            // override the exisiting one if it exists
            giftCache = newGiftCache
        } finally {
            writeLock.unlock()
        }
        return newGiftCache
    }

    /**
     * In the list case each gift with a URL gets a TransferTask into its zip path, after any old
     * zip is deleted; gifts with no URL are skipped. In the single case every entry whose id
     * equals attempt goes through checkPackage with downloadCallback.
     */
    fun downloadUpdateList(attempt: Int, updateList: ArrayList<BlastGiftAnimItem>) {
        LogFacade.debug(TAG, "downloadUpdateList giftId=$attempt updateList=$updateList")
        // 0 downloads the whole list, any other value only that gift
        if (attempt == 0) {
            val breakpointDownloadTasks: MutableList<TransferTask> = ArrayList<TransferTask>()
            val builder = StringBuilder()
            for (gift in updateList) {
                val zipFile = getGiftZipFile(gift.giftId, gift.downloadType)
                if (zipFile.exists()) {
                    zipFile.delete()
                }
                val downloadUrl = gift.downloadUrl
                if (!TextUtils.isEmpty(downloadUrl)) {
                    breakpointDownloadTasks.add(TransferTask(downloadUrl, zipFile.absolutePath, fileCallback))
                    builder.append(gift.giftId)
                    builder.append(", ")
                }
            }
            LogFacade.info(TAG, "download_list: " + builder)
            if (breakpointDownloadTasks.size > 0) {
                DownloadManagerImpl.getInstance().addTasks(*breakpointDownloadTasks.toTypedArray<TransferTask>())
            }
        } else {
            var foundApk = false
            for (gift in updateList) {
                val giftId = gift.giftId
                if (giftId == attempt) {
                    checkPackage(giftId, gift.downloadUrl, gift.downloadType, downloadCallback)
                    foundApk = true
                }
            }
            if (!foundApk) {
                LogFacade.warn(TAG, "downloadUpdateList giftNotFound! giftId=$attempt")
                return
            }
        }
    }

    /**
     * An empty or null URL returns without a log. The invalid URL set is filled from
     * invalid_resource_cache only while InvalidResources.loaded is false, and the flag is set even
     * if the read fails. A URL in that set is logged and not fetched.
     */
    fun checkPackage(giftId: Int, giftUrl: String?, downloadType: Int, downloadCallback: AsyncResult.Completion) {
        LogFacade.info(TAG, "checkPackage giftTypeId=" + giftId + "; giftUrl=" + giftUrl)
        if (TextUtils.isEmpty(giftUrl)) {
            return
        }
        if (giftUrl != null) {
            val invalidUrls = InvalidResources.invalidUrls
            if (!InvalidResources.loaded) {
                var cached: String? = ""
                try {
                    if (TextUtils.isEmpty("invalid_resource_cache")) {
                        throw NullPointerException("key cannot be null")
                    }
                    val file: File? = DiskCacheHelper.getCachedFile("invalid_resource_cache")
                    if (file != null) {
                        cached = FileUtils.readText(file)
                    }
                } catch (ignored: Exception) {
                }
                if (!TextUtils.isEmpty(cached)) {
                    val list = GsonUtils.jsonToList(String::class.java, cached)
                    if (!ArrayUtils.isEmptyCollection(list)) {
                        invalidUrls.addAll(list)
                    }
                }
                InvalidResources.loaded = true
            }
            if (!invalidUrls.contains(giftUrl)) {
                var task = downloadTasks.get(giftUrl)
                if (task == null) {
                    val file = getGiftZipFile(giftId, downloadType)
                    if (file.exists()) {
                        file.delete()
                    }
                    // The task is registered in downloadTasks before run is called on the caller's
                    // thread, so a second caller for the same URL only adds its listener.
                    task = BreakpointDownloadTask(file, giftUrl, 0)
                    downloadTasks.put(giftUrl, task)
                    task.addListener(downloadCallback)
                    task.run()
                    return
                }
                // 同一个资源地址的直接等待下载完成
                task.addListener(downloadCallback)
                return
            }
        }
        AppLog.error(TAG, "invalid resource url: $giftUrl, giftId = $giftId")
    }

    /**
     * Cancels runnables not yet run and clears pendingTasks and listeners under syncLock, so later
     * unpacks notify nobody until listeners are added again.
     */
    fun cancelTasks() {
        synchronized(syncLock) {
            for (pendingTask in pendingTasks) {
                ThreadUtils2.cancel(pendingTask)
            }
            pendingTasks.clear()
            listeners.clear()
        }
    }

    /** Stops posted callbacks and the pending package check, so no late load refills the cache. */
    fun cancelPending() {
        cancelTasks()
        giftCheckJob?.cancel()
        giftCheckJob = null
    }

    /** Drops the loaded gifts; the next getGift reloads them from disk. */
    fun clear() {
        writeLock.lock()
        try {
            giftCache = null
        } finally {
            writeLock.unlock()
        }
    }

    /** The helper and attempt of a gift config fetch, handed to FetchGiftConfigTask with the fetched text. */
    class ConfigFetchCallback(@JvmField val outer: BlastGiftHelper, @JvmField val requestType: Int)

    interface GiftLoadListener {

        fun onLoaded(animItem: BlastGiftAnimItem)

        fun onFinished()
    }

    /**
     * Called with the gift id and item after each unpack that gets past the failure check.
     */
    interface GiftUpdateListener {

        fun onUpdate(id: Int, animItem: BlastGiftAnimItem)
    }

    /**
     * Fetches at most once per 1800000 ms (30 minutes); e.g. a call 10 minutes after the last
     * gives 600000, below the limit, so it returns. The timestamp is set before the background
     * work, and that work prunes gift_package against the saved list before fetching with attempt
     * 0.
     */
    fun fetchGiftConfigsIfDue() {
        val now = System.currentTimeMillis()
        if (now - lastFetchTime < 1800000L) {
            return
        }
        lastFetchTime = System.currentTimeMillis()
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, object : Runnable {
            override fun run() {
                if (TextUtils.isEmpty("blast_gift_json")) {
                    throw NullPointerException("key cannot be null")
                }
                val file: File? = DiskCacheHelper.getCachedFile("blast_gift_json")
                val oldGiftConfig = file?.let { FileUtils.readText(it) } ?: ""
                if (!TextUtils.isEmpty(oldGiftConfig)) {
                    deleteUselessFiles(BlastGiftAnimItem.parseGiftList(oldGiftConfig))
                }
                fetchGiftConfigs(0)
            }
        }, BlastGiftErrorHandler())
    }

    companion object {

        private const val TAG = "BlastGiftHelper"

        /**
         * Read once, when the companion is initialised.
         */
        @JvmField
        val giftFetchUrl: String = UrlConfigProxy.Holder.instance.giftFetchUrl

        private val oneDayMillis = TimeUnit.DAYS.toMillis(1L)

        /**
         * Size classes of a gift push, keyed by the gift id and read from the gift's own show
         * type: 2 is the full-screen blast the send stats flag as large, 9 the other blast show
         * (mid), and any other configured gift is shown as a combo (small).
         */
        @JvmStatic
        fun isLargeGiftType(giftId: Int): Boolean = giftShowType(giftId) == 2

        @JvmStatic
        fun isMidGiftType(giftId: Int): Boolean = giftShowType(giftId) == 9

        @JvmStatic
        fun isSmallGiftType(giftId: Int): Boolean {
            val showType = giftShowType(giftId)
            return showType != null && showType != 2 && showType != 9
        }

        /**
         * Null for the invalid id, or when GiftUtils has no info or no showType, so all three size
         * checks return false.
         */
        private fun giftShowType(giftId: Int): Int? {
            if (giftId == VGiftInfoBean.INVALID_GIFT_ID) {
                return null
            }
            return GiftUtils.getGiftInfo(giftId)?.showType?.toInt()
        }

        @JvmStatic
        fun getGiftDir(giftId: Int, downloadType: Int): File {
            val dir = File(AppContextHolder.get().cacheDir, "gift_package")
            if (!dir.exists()) {
                dir.mkdir()
            }
            val prefix = if (downloadType == 4) "hevcMp4_" else "mp4_"
            return File(dir, prefix + giftId)
        }

        @JvmStatic
        fun getGiftZipFile(giftId: Int, downloadType: Int): File {
            return File(getGiftDir(giftId, downloadType).path + ".zip")
        }

        @JvmStatic
        fun deleteUselessFiles(list: List<BlastGiftAnimItem>?) {
            if (ArrayUtils.isEmptyCollection(list)) {
                return
            }
            val dir = File(AppContextHolder.get().cacheDir, "gift_package")
            if (!dir.exists()) {
                return
            }
            val files = dir.listFiles()
            if (ArrayUtils.isEmptyArray(files)) {
                return
            }
            if (files != null && list != null) {
                val startTime = System.currentTimeMillis()
                val mode = (BlastFlagHolder.cleanupMode.value as Number).toInt()
                if (mode >= 0) {
                    val keepNames: MutableSet<String> = LinkedHashSet()
                    for (item in list) {
                        keepNames.add("mp4_" + item.giftId)
                        keepNames.add("hevcMp4_" + item.giftId)
                    }
                    for (file in files) {
                        if (file.isFile) {
                            val name = file.name
                            if (name.endsWith(".zip", false)) {
                                file.delete()
                            }
                        }
                        if (file.isDirectory && !keepNames.contains(file.name)) {
                            FileUtils.deleteRecursively(file)
                        }
                    }
                } else {
                    outer@ for (file in files) {
                        if (file.isFile) {
                            val name = file.name
                            if (name.endsWith(".zip", false)) {
                                file.delete()
                            }
                        }
                        if (file.isDirectory) {
                            for (item in list) {
                                val name = file.name
                                if (name == "mp4_" + item.giftId || name == "hevcMp4_" + item.giftId) {
                                    continue@outer
                                }
                            }
                            FileUtils.deleteRecursively(file)
                        }
                    }
                }
                val length = files.size
                val size = list.size
                val timeCost = System.currentTimeMillis() - startTime
                LogFacade.info("GiftFileHelper", StringBuilderHelper.concat("checkDeleteUselessFiles files size: ", length, ", currentBlastList size: ", size, ", timeCost: ").append(timeCost).toString())
                return
            }
            LogFacade.error("GiftFileHelper", "checkDeleteUselessFiles exception for empty list")
        }

        @JvmStatic
        fun startDownload(helper: BlastGiftHelper, resPath: String, callback: AsyncResult.Completion, downloadUrl: String?) {
            val tasks = helper.resourceTasks
            var f = tasks[resPath]
            if (f == null) {
                val from: File = File(resPath)
                val to = File(resPath.substring(0, resPath.length - 4))
                f = FileCopyTask(from, to)
                tasks[resPath] = f
                f.path = downloadUrl
                f.addListener(callback)
                AppExecutors.getInstance().execute(TaskType.BACKGROUND, f)
                return
            }
            f.addListener(callback)
        }

        @JvmStatic
        fun getGiftState(helper: BlastGiftHelper, giftId: Int, giftItem: BlastGiftAnimItem?): Int {
            var targetGiftItem = giftItem
            if (null == targetGiftItem) {
                targetGiftItem = helper.getGift(giftId)
                if (null == targetGiftItem) {
                    return 3
                }
            }
            val type = if (!targetGiftItem.isPackageOk) {
                targetGiftItem.useType
            } else {
                targetGiftItem.downloadType
            }
            if (type == 4) {
                return 7
            }
            return 4
        }
    }
}
