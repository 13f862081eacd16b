/*
 * Records timing and count events for one album-loading session and sends them through
 * ReportHelper as this reporter's keyed fields. begin must be called first. It stamps the start
 * time and clears the per-session flags and counts, and every later event except load-more
 * measures its cost from that stamp. Guards give at most one load-data event and one first-show
 * event per session, while folder, finish and load-more events may repeat. All events pass through
 * reportReal, which always writes the action, cost, first-load and weak-device values and adds
 * only the optional fields passed as non-null.
 */
package sg.dalvadex.live.albumutils.allpics

import sg.cymeza.voicechat.ReportHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PerformanceHelper
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

object AlbumLoadReport : BaseGeneralReporter("05802004") {
    const val ACTION_LOAD_DATA = 1
    const val ACTION_LOAD_FINISH = 2
    const val ACTION_EXIT = 3
    const val ACTION_FIRST_SHOW = 4 //首次展示
    const val ACTION_LOAD_FOLDER = 5 //加载文件夹
    const val ACTION_LOAD_MORE = 6

    /**
     * 耗时
     */
    val costTime = ReportKey("cost_time")

    /**
     * 文件夹数量
     */
    val albumCount = ReportKey("album_count")

    /**
     * 文件数量
     */
    val fileCount = ReportKey("file_count")

    /**
     * 是否首次加载
     */
    val isFirstLoad = ReportKey("is_first_load")

    /**
     * 是否弱设备
     */
    val isWeakDevices = ReportKey("is_weak_devices")

    /**
     * 退出结果,0-完成加载,1-加载未完成,2-未加载完成
     */
    val exitResult = ReportKey("exit_result")

    /**
     * 加载类型
     */
    val loadType = ReportKey("load_type")

    /**
     * 图片数量
     */
    val imageCount = ReportKey("image_count")

    /**
     * 视频数量
     */
    val videoCount = ReportKey("video_count")

    /**
     * 是否有收藏文件夹
     */
    val hasFavorite = ReportKey("has_favorite")

    /**
     * Start of the current session in epoch milliseconds, set by begin and used as the cost
     * baseline for every event except load-more.
     */
    private var beginTime = 0L
    private var hasLoadData = false
    private var hasLoadFinish = false
    private var hasFirstShow = false //是否首次展示
    private var imageLoadCount = 0
    private var videoLoadCount = 0
    /**
     * begin does not clear this; exit sets it false, so only events sent before this object's
     * first exit report is_first_load as "1".
     */
    private var isFirstLoadAlbum = true//是否首次刷新
    /**
     * Evaluated once when the object is initialized and reused for every event.
     */
    private val isWeak = PerformanceHelper.isWeakDevice()//是否弱设备
    /**
     * Set by setLoadMoreBegin and used as the baseline by reportLoadMore, so setLoadMoreBegin must
     * be called before each load-more report.
     */
    private var loadMoreBeginTime = 0L
    /**
     * Counts reportLoadFirst calls since begin: 0 leads to a load-data event, 1 to a load-finish
     * event, and 2 or more are ignored.
     */
    private var loadDataReportCount = 0


    /**
     * Replaced by begin and sent as load_type with every event.
     */
    private var albumLoadType = 1

    override val TAG: String = "AlbumLoadReport"

    /**
     * Handles up to two calls per session. A null count stores 0, a 0 keeps the stored count, and
     * any other value replaces it. The file count is the sum of the stored counts. Example: a
     * first call (30, null) stores 30 and 0 and sends load-data with file count 30. A second call
     * (0, 5) keeps 30, stores 5 and sends load-finish with album count 0 and file count 35.
     */
    fun reportLoadFirst(imageCount: Int? = null, videoCount: Int? = null) {
        if (loadDataReportCount >= 2) return
        LogFacade.info(TAG, "reportLoadFirst imageCount: $imageCount, videoCount: $videoCount")
        //传入0时保留之前的数量
        if (imageCount == null || imageCount != 0) {
            imageLoadCount = imageCount ?: 0
        }
        if (videoCount == null || videoCount != 0) {
            videoLoadCount = videoCount ?: 0
        }
        val fileCount = imageLoadCount + videoLoadCount
        if (loadDataReportCount == 0) {
            reportLoadData(fileCount)
        } else {
            reportLoadFinish(0, fileCount)
        }
        loadDataReportCount++
    }

    /**
     * Parameters left null are not written, so each action carries only its relevant fields;
     * booleans are sent as the strings "1" or "0".
     */
    private fun reportReal(
        actionIndex: Int,
        costTimeDiff: Long,
        albumCountCount: Int? = null,
        fileCountCount: Int? = null,
        exitResultIndex: Int? = null,
        loadTypeIndex: Int? = null,
        imageCountCount: Int? = null,
        videoCountCount: Int? = null,
        hasFavoriteCount: Boolean? = null
    ) {
        ReportHelper.report(this, true) {
            // action is the key inherited from BaseGeneralReporter and carries one of the ACTION_
            // constants.
            action.setValue(actionIndex)
            costTime.setValue(costTimeDiff)
            isFirstLoad.setValue(if (isFirstLoadAlbum) "1" else "0")
            isWeakDevices.setValue(if (isWeak) "1" else "0")
            if (albumCountCount != null) {
                albumCount.setValue(albumCountCount)
            }
            if (fileCountCount != null) {
                fileCount.setValue(fileCountCount)
            }
            if (exitResultIndex != null) {
                exitResult.setValue(exitResultIndex)
            }
            if (loadTypeIndex != null) {
                loadType.setValue(loadTypeIndex)
            }
            if (imageCountCount != null) {
                imageCount.setValue(imageCountCount)
            }
            if (videoCountCount != null) {
                videoCount.setValue(videoCountCount)
            }
            if (hasFavoriteCount != null) {
                hasFavorite.setValue(if (hasFavoriteCount) "1" else "0")
            }
        }
    }

    /**
     * Resets only session state; isFirstLoadAlbum and loadMoreBeginTime carry over between
     * sessions.
     */
    fun begin(albumLoadType: Int) {
        LogFacade.info(TAG, "begin loadType: $albumLoadType")
        beginTime = System.currentTimeMillis()
        hasLoadData = false
        hasLoadFinish = false
        hasFirstShow = false
        this.albumLoadType = albumLoadType
        imageLoadCount = 0
        videoLoadCount = 0
        loadDataReportCount = 0
    }

    fun exit() {
        val costTimeDiff = System.currentTimeMillis() - beginTime
        LogFacade.info(
            TAG,
            "exit costTime: $costTimeDiff, hasLoadData: $hasLoadData, hasLoadFinish: $hasLoadFinish"
        )
        // The exit result is 0 if load-finish was reported, 1 if only load-data was, and 2 if
        // neither was reported since begin.
        reportReal(
            ACTION_EXIT,
            costTimeDiff,
            exitResultIndex = if (hasLoadFinish) 0 else if (hasLoadData) 1 else 2,
            loadTypeIndex = albumLoadType
        )
        // This is set after reporting, so the exit event itself still carries the session's
        // first-load status.
        isFirstLoadAlbum = false
    }

    fun reportFirstShow() {
        // Allows one first-show event per session; begin clears the flag.
        if (hasFirstShow) return
        val costTimeDiff = System.currentTimeMillis() - beginTime
        LogFacade.info(
            TAG,
            "reportFirstShow costTime: $costTimeDiff, imageCount: $imageLoadCount, videoCount: $videoLoadCount"
        )
        // The image and video counts come from the stored values set by reportLoadFirst or
        // setFirstLoadCount, not from parameters.
        reportReal(
            ACTION_FIRST_SHOW,
            costTimeDiff,
            loadTypeIndex = albumLoadType,
            imageCountCount = imageLoadCount,
            videoCountCount = videoLoadCount
        )
        hasFirstShow = true
    }

    fun reportLoadData(fileCount: Int) {
        // reportLoadFirst's first call also reaches this method, so the two paths together send at
        // most one load-data event per session.
        if (hasLoadData) return
        val costTimeDiff = System.currentTimeMillis() - beginTime
        LogFacade.info(
            TAG,
            "reportLoadData costTime: $costTimeDiff, fileCount: $fileCount, isFirstLoadAlbum: $isFirstLoadAlbum, isWeak: $isWeak"
        )
        reportReal(
            ACTION_LOAD_DATA,
            costTimeDiff,
            loadTypeIndex = albumLoadType,
            imageCountCount = imageLoadCount,
            videoCountCount = videoLoadCount,
            fileCountCount = fileCount
        )
        hasLoadData = true
    }

    /**
     * There is no guard, so each call sends an event. It marks the session finished, which makes
     * the exit result 0.
     */
    fun reportLoadFinish(albumCount: Int, fileCount: Int) {
        val costTimeDiff = System.currentTimeMillis() - beginTime
        LogFacade.info(
            TAG,
            "reportLoadFinish costTime: $costTimeDiff, albumCount: $albumCount, fileCount: $fileCount, isFirstLoadAlbum: $isFirstLoadAlbum, isWeak: $isWeak"
        )
        reportReal(
            ACTION_LOAD_FINISH,
            costTimeDiff,
            loadTypeIndex = albumLoadType,
            imageCountCount = imageLoadCount,
            videoCountCount = videoLoadCount,
            albumCountCount = albumCount,
            fileCountCount = fileCount
        )
        hasLoadFinish = true
    }

    /**
     * Changes no session flags, so it affects neither the exit result nor the guards.
     */
    fun reportLoadFolder(folderCount: Int, hasFavorite: Boolean) {
        val costTimeDiff = System.currentTimeMillis() - beginTime
        LogFacade.info(
            TAG,
            "reportLoadFolder costTime: $costTimeDiff, folderCount: $folderCount, hasFavorite: $hasFavorite"
        )
        reportReal(
            ACTION_LOAD_FOLDER,
            costTimeDiff,
            loadTypeIndex = albumLoadType,
            albumCountCount = folderCount,
            hasFavoriteCount = hasFavorite
        )
    }

    /**
     * The counts here are the arguments and do not update the stored first-load counts.
     */
    fun reportLoadMore(imageCount: Int, videoCount: Int) {
        val costTimeDiff = System.currentTimeMillis() - loadMoreBeginTime
        LogFacade.info(
            TAG,
            "reportLoadMore costTime: $costTimeDiff, imageCount: $imageCount, videoCount: $videoCount"
        )
        reportReal(
            ACTION_LOAD_MORE,
            costTimeDiff,
            loadTypeIndex = albumLoadType,
            imageCountCount = imageCount,
            videoCountCount = videoCount
        )
    }

    /**
     * Overwrites the stored counts unconditionally, even with 0, unlike reportLoadFirst, which
     * keeps a stored count when given 0.
     */
    fun setFirstLoadCount(imageLoadCount: Int, videoLoadCount: Int) {
        LogFacade.info(
            TAG,
            "setFirstLoadCount imageCount: $imageLoadCount, videoCount: $videoLoadCount"
        )
        this.imageLoadCount = imageLoadCount
        this.videoLoadCount = videoLoadCount
    }

    fun setLoadMoreBegin() {
        LogFacade.info(TAG, "setLoadMoreBegin")
        loadMoreBeginTime = System.currentTimeMillis()
    }

}
