/*
 * Periodically samples network and media statistics on the host handler, buffers them as
 * TitanStatEntity records and reports them under a configurable event id through the SDK config's
 * message callback. scheduleCollect drives everything: it cancels any pending run, then posts one
 * collection that may record an entry, flushes the buffer when forced or full, updates the
 * weak-network flag and reschedules itself while in a room or in the foreground. Changes to
 * foreground state, room state or network trigger an immediate forced collection.
 * onSettingsChanged adjusts the event id, interval and batch size. Construction registers IPC
 * callbacks for the remote network-quality provider and schedules the first run.
 */
package sg.cymeza.voicechat

import android.net.TrafficStats
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import sg.cymeza.voicechat.protox.TitanStat
import sg.cymeza.voicechat.protox.YYProtoX
import sg.cymeza.voicechat.titan.NetworkType
import sg.dalvadex.mediasdk.MediaSdkManager

internal class TitanStatManager(
    serviceContext: ServiceContext,
    alwaysCollect: Boolean,
    executor: TaskExecutor2,
    audioStatAdapter: AudioStatAdapter,
    videoStatAdapter: VideoStatAdapter,
    netStatAdapter: ServiceHostCallback,
    mediaStats: TitanMediaStats?,
    ipcManager: TitanIpcManager,
) : BaseService(serviceContext), StateProvider {
    /**
     * Holds the last callback posted by scheduleCollect; it is removed before a new one is posted,
     * so at most one scheduled run is pending.
     */
    private var pendingTask: Runnable? = null
    /**
     * A null or empty value stops entries from being recorded and reported.
     */
    private var eventId: String? = null
    /**
     * The number of buffered entries that triggers a report; with the 5000 ms default gap, 12
     * entries is roughly one report a minute.
     */
    private var reportGapFactor = 12
    private var collectGapMs = 5000
    private var statsList: ArrayList<TitanStatEntity> = ArrayList()
    @JvmField val uid: Int = Process.myUid()
    /**
     * Marks the start of the current interval and is reset after every run, skipped runs included.
     */
    private var startTimeMs: Long = SystemClock.elapsedRealtime()
    /**
     * The traffic counters are baselines for the per-entry deltas; each stays -1 until it is set.
     */
    @JvmField var lastRxBytes = -1L
    @JvmField var lastTxBytes = -1L
    @JvmField var lastRxPackets = -1L
    @JvmField var lastTxPackets = -1L
    private var alwaysCollect = false
    /**
     * Written by the collection callback and read through isReady.
     */
    @Volatile
    @JvmField
    var weakNetwork = false
    /**
     * -2 means no media data was sampled; otherwise the value is the highest loss value, and 10 or
     * more counts as a weak network.
     */
    private var networkScore = -1
    private var currentNetworkType = NetworkType.N_WIFI
    private var foreground = true
    private var inRoom = false
    /**
     * setInRoom stores the requested value here, and it is copied to inRoom only when
     * rescheduleTask runs.
     */
    private var pendingInRoom = false
    /**
     * The forced collection is scheduled before inRoom changes, so the entry it records still
     * carries the old room state.
     */
    private val rescheduleTask = Runnable { this.scheduleCollect(0, null as NetworkType?); this.inRoom = this.pendingInRoom }
    private val hostContext: TaskExecutor2
    private val audioStatProvider: TitanStatManager.AudioStatProvider?
    private val videoStatProvider: TitanStatManager.VideoStatProvider?
    private val netStatProvider: TitanStatManager.NetStatProvider?
    private val mediaStatSource: TitanMediaStats?
    @JvmField val sessionRegistry: TitanIpcManager
    private var lastNetworkType: NetworkType
    @JvmField var remoteCallback: INetworkQualityProvider? = null

    /**
     * Synchronized so that cancelling the previous run and posting a new one happen as one step.
     */
    @Synchronized
    fun scheduleCollect(delayMs: Int, networkType: NetworkType?) {
        if (this.pendingTask != null) {
            hostContext as HandlerExecutor4
            hostContext.handler.removeCallbacks(this.pendingTask as Runnable)
            this.pendingTask = null
        }

        // Room and foreground state are captured when the run is scheduled, so a run reflects the
        // state at scheduling time, not at execution.
        val currentInRoom = this.inRoom
        // A zero or negative delay means a forced run, which flushes the buffer afterwards
        // whatever its size.
        val forceCollect = delayMs <= 0
        val fg = this.foreground
        val callback = Runnable {
            val now: Long = SystemClock.elapsedRealtime()
            val hasEventId = !TextUtils.isEmpty(this.eventId as CharSequence?)

            run collect@{
                // With no event id and alwaysCollect off, nothing is sampled and the buffer is
                // cleared below.
                if (!hasEventId && !this.alwaysCollect) {
                    this.networkScore = -2
                } else {
                    // An explicit type, such as the previous type passed by onNetworkChanged,
                    // takes precedence over the device's current type.
                    val type: NetworkType = networkType
                        ?: (this.serviceContext as TitanSdkHost).config.deviceInfo.networkType

                    this.currentNetworkType = type
                    val nervStat = (this.audioStatProvider as AudioStatAdapter?)?.let {
                        it.holder.nervClient?.state as? Pair<*, *>
                    }
                    val protoxStat = (this.videoStatProvider as VideoStatAdapter?)?.let {
                        ((it.holder.lbsLinkd as? VoiceService)?.connection as? YYProtoX)?.titanStat
                    }

                    val rtt = protoxStat?.rtt ?: -1
                    val hasLoss = protoxStat?.hasLoss ?: -1
                    val httpStat = (this.netStatProvider as ServiceHostCallback?)?.run {
                        holder.httpClient?.data as TitanStats?
                    }

                    val mediaStat: TitanMediaStats.TitanMediaStat?
                    if (this.mediaStatSource != null) {
                        mediaStat = TitanMediaStats.TitanMediaStat()
                        val context = AppContext2.getContext()
                        updateTitanMediaStat(MediaSdkManager.getInstance(context).mediaStatRecorder, mediaStat)
                        maxOf(mediaStat.audioRtt, mediaStat.videoRtt)
                        networkScore = maxOf(mediaStat.audioLoss, maxOf(mediaStat.videoRecvLoss, mediaStat.videoSendLoss))
                    } else {
                        mediaStat = null
                        this.networkScore = -2
                    }

                    // An entry is recorded only with an event id, a network other than N_NONE, and
                    // either a room or the foreground at scheduling time.
                    if (hasEventId && this.currentNetworkType != NetworkType.N_NONE && (currentInRoom || fg)) {
                        val statEntity = TitanStatEntity(0)
                        @Suppress("UNCHECKED_CAST")
                        statEntity.mNervTitanStat = nervStat as Pair<sg.cymeza.voicechat.nerv.TitanStat, List<CallStatsListener.TaskStat>>?
                        statEntity.mProtoxTitanStat = protoxStat
                        statEntity.mHttpTitanStat = httpStat
                        statEntity.mMeidiaStat = mediaStat
                        statEntity.mFg = fg
                        statEntity.mInRoom = currentInRoom
                        val startTime = this.startTimeMs
                        // The start is stored in seconds of elapsedRealtime, and the duration
                        // covers the time since the previous run reset startTimeMs.
                        statEntity.startTs = (startTime / 1000L).toInt()
                        statEntity.mDurationMs = (now - startTime).toInt()
                        statEntity.mNet = this@TitanStatManager.currentNetworkType.ordinal
                        val currentRxBytes: Long = TrafficStats.getUidRxBytes(this.uid)
                        val currentTxBytes: Long = TrafficStats.getUidTxBytes(this.uid)
                        val currentRxPackets: Long = TrafficStats.getUidRxPackets(this.uid)
                        val currentTxPackets: Long = TrafficStats.getUidTxPackets(this.uid)

                        // Deltas since the last recorded entry; for example 1_500_000 - 1_000_000
                        // gives 500_000. toInt() truncates very large packet deltas.
                        statEntity.mRx = currentRxBytes - this.lastRxBytes
                        statEntity.mTx = currentTxBytes - this.lastTxBytes
                        statEntity.mRxPkg = (currentRxPackets - this.lastRxPackets).toInt()
                        statEntity.mTxPkg = (currentTxPackets - this.lastTxPackets).toInt()
                        Log.i("TitanStatManager", "doCollect: $statEntity")
                        // The baselines advance only when an entry is recorded, so after skipped
                        // runs the next delta spans the skipped time too.
                        this.lastRxBytes = currentRxBytes
                        this.lastTxBytes = currentTxBytes
                        this.lastRxPackets = currentRxPackets
                        this.lastTxPackets = currentTxPackets
                        this.statsList.add(statEntity)
                        // Leaving the labelled block here bypasses the clear below, which is
                        // reached only when nothing was recorded.
                        return@collect
                    }
                }
                // Any skipped run discards every buffered entry, so a later flush may have nothing
                // to send.
                this.statsList.clear()
                Log.d(
                    "TitanStatManager",
                    "doCollect ignore: eventId=${this.eventId}, network=${this.currentNetworkType}, foreground=${fg}, inroom=${currentInRoom}"
                )
            }

            // A report occurs on a forced run or once the buffer reaches reportGapFactor entries.
            if (forceCollect || this.statsList.size >= this.reportGapFactor) {
                val stats = this.statsList
                val reportEventId = this.eventId
                val messageCallback: MessageCallback3? =
                    (this.serviceContext as TitanSdkHost).config.messageCallback
                // Only the first two entries are sent, and the second carries ignoreCnt for the
                // rest; for example, 12 entries give ignoreCnt "10".
                if (!TextUtils.isEmpty(reportEventId) && messageCallback != null && stats.size > 0) {
                    val map = stats[0].toMap()
                    messageCallback.onEvent(reportEventId, map, true)
                    if (stats.size > 1) {
                        val nextMap = stats[1].toMap()
                        nextMap.put("ignoreCnt", (stats.size - 2).toString())
                        messageCallback.onEvent(reportEventId, nextMap, true)
                    }
                }
                // The buffer is replaced even when nothing was sent, for example when the callback
                // or event id is missing.
                this.statsList = ArrayList()
            }

            startTimeMs = SystemClock.elapsedRealtime()

            // The flag changes only on a transition, and only then is the remote provider told; a
            // RemoteException is logged and not retried.
            val weakNetworkNow = networkScore >= 10
            if (weakNetwork != weakNetworkNow) {
                weakNetwork = weakNetworkNow
                val provider = remoteCallback
                if (provider != null) {
                    try {
                        provider.setReportingEnabled(weakNetworkNow)
                    } catch (e: RemoteException) {
                        TitanLogger.Holder.INSTANCE.warnException("TitanStatManager", "updateWeakNetworkState", e)
                    }
                }
            }

            // These are live values, not the captured ones; when both are false the chain stops
            // until another call to scheduleCollect.
            if (inRoom || foreground) {
                scheduleCollect(collectGapMs, null)
            }
        }

        // The callback is stored before posting, so a concurrent or later call can cancel it.
        this.pendingTask = callback
        if (delayMs <= 0) {
            hostContext as HandlerExecutor4
            hostContext.handler.post(callback)
        } else {
            hostContext as HandlerExecutor4
            hostContext.handler.postDelayed(callback, delayMs.toLong())
        }
    }

    fun setForeground(isForeground: Boolean) {
        if (isForeground != this.foreground) {
            // The forced run captures the old foreground value before the field changes, so it
            // records the state being left.
            this.scheduleCollect(0, null as NetworkType?)
            this.foreground = isForeground
        }
    }

    /**
     * Debounces room changes by 100 ms; each call cancels the previous pending change, and
     * flipping back to the current value before it runs posts nothing.
     */
    fun setInRoom(inRoom: Boolean) {
        pendingInRoom = inRoom
        hostContext as HandlerExecutor4
        hostContext.handler.removeCallbacks(this.rescheduleTask)
        if (pendingInRoom != this.inRoom) {
            hostContext.handler.postDelayed(this.rescheduleTask, 100L)
        }

    }

    /**
     * Reports the weak-network flag, which is true only after a run scored 10 or more.
     */
    override fun isReady(): Boolean {
        return this.weakNetwork
    }

    fun onNetworkChanged(networkType: NetworkType, available: Boolean) {
        if (networkType != this.lastNetworkType) {
            val previousType = this.lastNetworkType
            this.lastNetworkType = networkType
            // The immediate run is labelled with the previous network type, so entries flushed now
            // are attributed to the network just left.
            this.scheduleCollect(0, previousType)
        }

    }

    /**
     * Sends a stat map the app process handed over, under the Titan stat event id, through the
     * same message callback as the collected batches; without an event id or callback it is dropped.
     */
    fun reportExternal(values: Map<*, *>) {
        val reportEventId = this.eventId
        val messageCallback: MessageCallback3? = (this.serviceContext as TitanSdkHost).config.messageCallback
        // An empty map is dropped as well.
        if (TextUtils.isEmpty(reportEventId) || messageCallback == null || values.isEmpty()) {
            LogFacade.info("TitanStatManager", "reportExternal dropped: eventId=$reportEventId")
            return
        }
        val map = HashMap<String, String>()
        // Entries with a null key or value are skipped, and the others are stored as their
        // toString forms.
        for ((key, value) in values) {
            if (key != null && value != null) {
                map[key.toString()] = value.toString()
            }
        }
        messageCallback.onEvent(reportEventId, map, true)
    }

    fun onSettingsChanged(values: HashMap<String, String>) {
        val key1 = values["KEY_TITAN_STAT_EVENT_ID"]
        val gapInterval = values["KEY_TITAN_STAT_COLLECT_GAP"]
        val reportFactor = values["KEY_TITAN_STAT_REPORT_GAP_FACTOR"]

        // Even an empty id is stored, which stops recording and disables the nerv client; a
        // non-empty id enables the client.
        if (key1 != null) {
            this.eventId = key1
            val enabled = !TextUtils.isEmpty(key1)
            val audioStatAdapter = this.audioStatProvider as AudioStatAdapter?
            audioStatAdapter?.let {
                it.holder.nervClient?.setEnabled(enabled)
            }
        }
        Log.i("BLUEE", "onSettingsChanged: $values, eventsid=${this.eventId}")

        // Only intervals of 1000 to 60000 ms are accepted, so "500" or "abc" leave the current
        // gap; a new gap takes effect at the next reschedule.
        if (!TextUtils.isEmpty(gapInterval)) {
            try {
                val newInterval = gapInterval!!.toInt()
                if (newInterval in 1000..60000) this.collectGapMs = newInterval
            } catch (e: Exception) {
            }
        }

        if (reportFactor.isNullOrEmpty().not()) {
            try {
                val newFactor = reportFactor!!.toInt()
                // Values outside 1 to 1000 and non-numeric text are ignored.
                if (newFactor in 1..1000) {
                    this.reportGapFactor = newFactor
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Marks the recorder as collecting, fills a fresh AudioMessage snapshot from its stat
         * provider and turns it into deltas through update.
         */
        fun updateTitanMediaStat(
            recorder: MediaStatRecorder,
            mediaStat: TitanMediaStats.TitanMediaStat,
        ) {
            recorder.collecting = true
            val audioMessage = AudioMessage()
            recorder.statProvider.fillStat(audioMessage)
            update(recorder, mediaStat, audioMessage)
        }

        /**
         * Turns the cumulative counters in last into per-interval byte deltas against
         * recorder.pending, adding a flushed snapshot when it is ahead. With pending recv 1000,
         * flushed 1500 and last 200, the result is 1500 − 1000 + 200 = 700. With flushed 1500 and
         * last also 1500, it is 500. With no flushed snapshot and last 1800, it is 800. With last
         * 400 below pending, the 400 counts whole. Audio branches are chosen by received bytes,
         * and video branches by sent bytes.
         */
        fun update(
            recorder: MediaStatRecorder,
            mediaStat: TitanMediaStats.TitanMediaStat,
            last: AudioMessage,
        ) {
            synchronized(recorder.lock) {
                val leaveLastData: AudioMessage? = recorder.flushed
                LogFacade.debug(
                    "TitanMediaStat",
                    "updateTitanMediaStat ilegal audio data: leave: ${leaveLastData?.audioRecvBytes ?: -1}, last: ${recorder.pending.audioRecvBytes}, current: ${last.audioRecvBytes}"
                )
                // Delta against the pending snapshot, adding the saved leave snapshot when it is ahead of it
                if (leaveLastData != null && leaveLastData.audioRecvBytes > recorder.pending.audioRecvBytes && leaveLastData.audioRecvBytes != last.audioRecvBytes) {
                    mediaStat.audioSendBytes = leaveLastData.audioSendBytes - recorder.pending.audioSendBytes + last.audioSendBytes
                    mediaStat.audioRecvBytes = leaveLastData.audioRecvBytes - recorder.pending.audioRecvBytes + last.audioRecvBytes
                } else if (leaveLastData != null && leaveLastData.audioRecvBytes > recorder.pending.audioRecvBytes) {
                    mediaStat.audioSendBytes =
                        leaveLastData.audioSendBytes - recorder.pending.audioSendBytes
                    mediaStat.audioRecvBytes =
                        leaveLastData.audioRecvBytes - recorder.pending.audioRecvBytes
                } else if (last.audioRecvBytes >= recorder.pending.audioRecvBytes) {
                    mediaStat.audioSendBytes =
                        last.audioSendBytes - recorder.pending.audioSendBytes
                    mediaStat.audioRecvBytes =
                        last.audioRecvBytes - recorder.pending.audioRecvBytes
                } else {
                    mediaStat.audioSendBytes = last.audioSendBytes
                    mediaStat.audioRecvBytes = last.audioRecvBytes
                }
                LogFacade.debug(
                    "TitanMediaStat",
                    "updateTitanMediaStat ilegal video data: leave: ${leaveLastData?.videoSendBytes ?: -1}, last: ${recorder.pending.videoSendBytes}, current: ${last.videoSendBytes}"
                )
                if (leaveLastData != null && leaveLastData.videoSendBytes > recorder.pending.videoSendBytes && leaveLastData.videoSendBytes != last.videoSendBytes) {
                    mediaStat.videoRecvBytes = (leaveLastData.videoRecvBytes - recorder.pending.videoRecvBytes + last.videoRecvBytes)
                    mediaStat.videoSendBytes = (leaveLastData.videoSendBytes - recorder.pending.videoSendBytes + last.videoSendBytes)
                } else if (leaveLastData != null && leaveLastData.videoSendBytes > recorder.pending.videoSendBytes) {
                    mediaStat.videoRecvBytes =
                        leaveLastData.videoRecvBytes - recorder.pending.videoRecvBytes
                    mediaStat.videoSendBytes =
                        leaveLastData.videoSendBytes - recorder.pending.videoSendBytes
                } else if (last.videoSendBytes >= recorder.pending.videoSendBytes) {
                    mediaStat.videoRecvBytes =
                        last.videoRecvBytes - recorder.pending.videoRecvBytes
                    mediaStat.videoSendBytes =
                        last.videoSendBytes - recorder.pending.videoSendBytes
                } else {
                    mediaStat.videoRecvBytes = last.videoRecvBytes
                    mediaStat.videoSendBytes = last.videoSendBytes
                }
                // Under the lock, the current snapshot becomes the next baseline and the flushed
                // snapshot is consumed, so each one is added only once.
                recorder.pending = last
                recorder.flushed = null
            }

            // RTT and loss are copied as instantaneous values, not deltas.
            mediaStat.audioRtt = last.audioRtt
            mediaStat.audioLoss = last.audioLoss
            mediaStat.videoRtt = last.videoRtt
            mediaStat.videoSendLoss = last.videoSendLoss
            mediaStat.videoRecvLoss = last.videoRecvLoss
        }
    }

    init {
        this.alwaysCollect = alwaysCollect
        this.hostContext = executor
        this.audioStatProvider = audioStatAdapter
        this.videoStatProvider = videoStatAdapter
        this.netStatProvider = netStatAdapter
        this.mediaStatSource = mediaStats
        this.sessionRegistry = ipcManager
        this.lastNetworkType = (serviceContext as TitanSdkHost).config.deviceInfo.networkType
        val trafficStatsUpdater = TrafficStatsUpdater2(this)
        // The traffic updater is posted to the same handler, so it runs before the first
        // collection scheduled below.
        executor.handler.post(trafficStatsUpdater)
        val providerFactory = NetworkQualityProviderFactory()
        // The factory is registered under the interface name, so the IPC manager can serve this
        // interface.
        ipcManager.serviceCallbacks.put(INetworkQualityProvider::class.java.name, providerFactory)
        // When IPC is already connected, the remote provider is fetched now; otherwise it is left
        // to the connect callback registered below.
        if (ipcManager.isConnected()) {
            remoteCallback = ipcManager.getService(INetworkQualityProvider::class.java)
        }

        ipcManager.addConnectCallback(WeakNetworkUpdateTask(this))
        val resetTask = ResetTask(this)
        ipcManager.onDisconnectCallbacks.add(resetTask)
        // The first run is delayed by the default gap and is not forced, so it adds to the buffer
        // without flushing it.
        this.scheduleCollect(this.collectGapMs, null as NetworkType?)
    }

    /**
     * These interfaces have no members; the constructor stores the concrete adapters, and the code
     * casts back to them wherever it uses them.
     */
    interface AudioStatProvider

    interface NetStatProvider

    interface VideoStatProvider

}
