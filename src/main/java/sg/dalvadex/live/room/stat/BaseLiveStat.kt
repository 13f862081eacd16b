/*
 * Base class for live-room statistics collectors. start fills a shared header and audio stat with
 * user, app and device fields, gives them one stat id, sets running and starts a refresh loop on
 * the main looper. Each refresh tick calls onRefresh, queues onStop on workHandler as the upload
 * step, and reschedules itself every 60 s while running. stop runs a final refresh, cancels the
 * main-looper tasks, clears per-run state and passes mediaStat to the given SDK service. The
 * running flag gates the tasks and getStatId, so a run must be started before it can be stopped.
 */
package sg.dalvadex.live.room.stat

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.TimeUnit
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.MediaStatAggregator
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.RoomUiCallback
import sg.cymeza.voicechat.SdkHandlers
import sg.cymeza.voicechat.TimestampTracer
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.media.IMediaSdkService

abstract class BaseLiveStat {

    /**
     * Subclass hooks: onRefresh runs on the main looper on each refresh tick and once more in
     * stop, and onStop runs on workHandler as the upload step queued after each tick.
     */
    abstract fun onStart()
    abstract fun onRefresh()
    abstract fun onStop()

    open fun getStatType(): String? = null

    @JvmField
    val header = PLiveStatHeader()

    /**
     * Starts with one audio stat and empty video, screen and extended lists; start fills in the
     * audio stat's identity fields.
     */
    val mediaStat = MediaStatAggregator(
        audio = PMediaLiveStat(),
        videos = mutableListOf(),
        screens = mutableListOf(),
        extended = mutableListOf(),
    )

    /**
     * Zero means no media login has been recorded in this run; start resets it and
     * recordMediaLoginTime sets it once.
     */
    @JvmField
    var mediaLoginTime = 0L

    @JvmField
    var roomLoginTime = 0L

    /**
     * Uptime at start, the baseline that getElapsedDeciSeconds measures from.
     */
    @JvmField
    var startUptime = 0L

    @JvmField
    var sdkBindStartTime = 0L

    @JvmField
    var lastSdkJoinChannelTime = 0L

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    var mediaSdkService: IMediaSdkService? = null

    /** Gift notifications received while this stat runs; reported as the header's giftCount. */
    @JvmField
    var count: Int = 0

    /**
     * Volatile so a write from start or stop is visible to the refresh and keep-alive tasks on the
     * main looper, which both check it before doing work.
     */
    @JvmField
    @Volatile
    var running = false

    @JvmField
    var startMs = 0L

    @JvmField
    var lastTickMs = 0L

    @JvmField
    var lastReportMs = 0L

    val workHandler: Handler = SdkHandlers.getOtherHandler()

    /**
     * Posted to workHandler by refreshTask, which first removes any queued copy so ticks do not
     * pile up duplicate uploads.
     */
    val statUploadTask = Runnable { onStop() }

    @JvmField
    val refreshTask = object : Runnable {
        override fun run() {
            if (!running) return
            YYLog.info(LOG_TAG, "refresh task run, statId=${getStatId()}")
            onRefresh()
            workHandler.removeCallbacks(statUploadTask)
            workHandler.post(statUploadTask)
            // The loop ends when stop removes this task, or when running is already false at run
            // time.
            mainHandler.postDelayed(this, REFRESH_INTERVAL_MS)
        }
    }

    /**
     * Reposts itself every 10 s only while running and a service is set; once either is missing it
     * stops without rescheduling.
     */
    val mediaKeepAliveTask = object : Runnable {
        override fun run() {
            val sdk = mediaSdkService ?: return
            if (running) {
                sdk.sdkManager
                mainHandler.postDelayed(this, 10_000L)
            }
        }
    }

    open fun onExtraEvent(eventKey: String, eventValue: String) {
        // no-op by default
    }

    fun recordMediaLoginTime() {
        // Only the first call in a run counts: later calls see a non-zero value and are ignored,
        // and calls made outside a run do nothing.
        if (running && mediaLoginTime == 0L) {
            mediaLoginTime = SystemClock.uptimeMillis()
            recordTimestamp(mediaLoginTime, "mMediaLoginTs")
        }
    }

    fun start(uid: Int, isOwner: Boolean, gid: Long) {
        header.appId = RoomConfig.appId
        header.uid = uid
        header.platform = 0
        header.netType = NetworkUtils3.getNetworkType().toByte()
        header.clientVersionCode = AppInfo2.getVersionCode()
        // Puts uid in the high 32 bits and the wall clock's low 32 bits below it. For example, uid
        // 5 with clock bits 0x1234 gives 0x0000000500001234. The audio stat below gets the same
        // id.
        header.statId = (uid.toLong() shl 32) or (System.currentTimeMillis() and 0xFFFFFFFFL)
        // Throws if RoomUiGlobals.uiCallBack is null or not a RoomUiCallback, before running is
        // set.
        RoomUiGlobals.uiCallBack!! as RoomUiCallback
        header.language = IntParser.getLanguage(AppContext2.getContext())
        header.model = Build.MODEL
        header.osVersion = Build.VERSION.RELEASE
        header.channel = AppInfo2.getChannel()
        header.gid = gid
        startUptime = SystemClock.uptimeMillis()
        mediaLoginTime = 0L
        running = true
        val mediaStatId = header.statId
        val audioStat = mediaStat.audio
        audioStat.appId = RoomConfig.appId
        audioStat.uid = uid
        audioStat.platform = 0
        audioStat.netType = NetworkUtils3.getNetworkType().toByte()
        audioStat.clientVersionCode = AppInfo2.getVersionCode()
        audioStat.statId = mediaStatId
        audioStat.isOwner = (if (isOwner) 1 else 0).toByte()

        // The first refresh runs as soon as the main looper reaches it, then every
        // REFRESH_INTERVAL_MS.
        mainHandler.post(refreshTask)
    }

    open fun getStatId(): Long = if (running) header.statId else 0L

    /**
     * Returns elapsed uptime since start divided by 10. A non-positive nowMs gives 0, and a delta
     * under 10, negative included, gives 1. For example, startUptime 1000 and nowMs 1234 give 23.
     * Deltas of 327680 or more wrap, since toShort keeps only the low 16 bits.
     */
    fun getElapsedDeciSeconds(nowMs: Long): Short =
        if (nowMs <= 0) {
            0
        } else if (nowMs - startUptime < 10L) {
            1
        } else {
            ((nowMs - startUptime) / 10L).toShort()
        }

    open fun stop(code: Int, sdkManager: IMediaSdkService?): Boolean {
        if (!running) return false
        // The final refresh runs while running is still true, so the hook sees a live stat; only
        // after it are the loop and keep-alive cancelled and per-run state cleared.
        onRefresh()
        mainHandler.removeCallbacks(refreshTask)
        running = false
        mediaSdkService = null
        mainHandler.removeCallbacks(mediaKeepAliveTask)
        pendingStats.clear()
        // The SDK receives mediaStat only when a service is passed; the method returns true
        // whenever a running stat was stopped.
        if (sdkManager != null) {
            sdkManager.sdkManager.updateLiveStat(this, mediaStat)
        }
        return true
    }

    fun stopWithEventCode(eventCode: Int, sdkManager: IMediaSdkService?) {
        // Maps each listed event code to a stop code: for example, 22 gives 52, and both 0 and 31
        // give 12. Any unlisted code becomes 0.
        val code = when (eventCode) {
            22 -> 52; 23 -> 53; 24 -> 54; 5 -> 8
            19 -> 60; 17 -> 34; 29 -> 58; 14 -> 31
            25 -> 56; 26 -> 57; 18 -> 43; 3 -> 7
            12 -> 26; 0, 31 -> 12; 1 -> 5; 2 -> 6
            30 -> 61; 32 -> 62; 33 -> 63; 7 -> 14
            4 -> 9; 16 -> 17; 11 -> 19; 8 -> 16
            10 -> 18; 13 -> 28; 27, 28 -> 15; 15 -> 10
            6, 9, 21 -> 11; else -> 0
        }
        stop(code, sdkManager)
    }

    fun stopDefault(sdkManager: IMediaSdkService?) {
        // Uses the same stop code that event codes 27 and 28 map to.
        stop(15, sdkManager)
    }

    companion object {
        val LOG_TAG = LiveTag.buildPath(LiveTag.Category.STAT, "base")

        val REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(60L)

        @JvmStatic
        fun recordTimestamp(ts: Long, tag: String) {
            // Traces only on Android Q (API 29) or later, with logging disabled and flag V
            // enabled; otherwise the call does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !RoomConfig.enableLogging && RoomConfig.enableFlagV) {
                TimestampTracer.record(ts, tag)
            }
        }
    }

    /**
     * Cleared on every successful stop.
     */
    val pendingStats = HashMap<Any, Any>()
}
