/*
 * Drives one YYMedia audio engine for a voice room session: it configures the engine (roles, mute,
 * proxy, network, A/B configs), starts and stops it, and turns the engine's status callbacks into
 * work on `handler` or `taskQueue`. Many public methods do not touch the engine directly; they
 * wrap their arguments in a task object and queue it on `taskQueue` under a string label, so the
 * actual effect lives in those task classes. Engine callbacks enter through `mediaListener` and
 * are funnelled into `onMediaEvent`, which keeps a debug history, handles connected and
 * first-frame statuses, and posts a `MediaStatusTask` for every status. `startSession` and
 * `configureSession` each end with `startMedia`, while `sendData` prepares and connects to a
 * session; `stop` and `isActive2` tear the engine down, with a reduced fallback path when a step
 * throws. Shared room state comes from `sdkState` and is locked while `pkSids` is changed.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import com.lorlator.mobile.mediasdk.YYMedia
import com.lorlator.mobile.util.DevicePerformanceType
import com.lorlator.mobile.util.PlayerRole
import com.lorlator.mobile.util.SessionType
import org.json.JSONObject
import sg.dalvadex.live.room.LiveRoomManager
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.stat.BaseLiveStat
import sg.dalvadex.live.room.stat.LivePAudienceLiveStat
import sg.dalvadex.live.room.stat.PMediaLiveStat
import sg.dalvadex.mediasdk.MediaSdkManager
import sg.dalvadex.mediasdk.stat.DebugStat
import sg.dalvadex.mediasdk.util.MediaSDKABConfig
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import sg.cymeza.voicechat.svcapi.proto.IpInfo

class VoiceMediaSession(
    context: Context,
    sdkState: RoomState,
    debugStat: DebugStat?,
    sdkStatusListener: MediaSdkCallbackDispatcher,
    persistenceHelper: MediaDataPersistenceHelper,
) : AudioEngineImpl(context, sdkState), VoiceCallSession {
    var cachedFlag: Boolean? = null
    /**
     * Set by `setSpc`: wraps the given object, or is cleared to null when null is passed.
     */
    var sdkWrapper: CallbackDelegate2? = null
    @JvmField
    var retryCount: Int = 0
    val debugStat: DebugStat? = debugStat
    @JvmField
    val statusListener: MediaSdkCallbackDispatcher = sdkStatusListener
    val persistence: MediaDataPersistenceHelper = persistenceHelper
    @JvmField
    val audioStats: MediaStats = MediaStats().also { stats ->
        stats.maxLevels = IntArray(2)
        stats.levels = IntArray(2)
    }

    /**
     * Registered as the engine's backtrace-dump listener in `handleEvent`; its pending events are
     * drained into live stats by `setListener`.
     */
    val freezeMonitor = MediaEventCollector()

    /**
     * Registered as the audio-stat listener in both `configureSession` and `startSession`.
     */
    val callbackHelper: ActivityCallback = ActivityCallback(this)

    // Receives connection status and redirect callbacks from the media SDK.
    val mediaListener: YYMedia.MediaConnStatusListener = object : YYMedia.MediaConnStatusListener {
        // Single-argument statuses reach `onMediaEvent` with `param2` fixed at 0.
        override fun onStatusWithArg(status: Int, code: Int) {
            this@VoiceMediaSession.onMediaEvent(status, code, 0)
        }

        override fun onLoginDirectorRes(arg0: Short, arg1: Int, arg2: Int, arg3: Int) {
            // Only status 930 is handled; any other value is logged as an error and dropped. The
            // accepted call is posted to `handler` with `arg0` moved to the last argument.
            if (930 != arg1) {
                YYLog.error(logTag, "handleDirectorLoginRes status error")
                return
            }
            handler.post(BaseWrapperTask(this@VoiceMediaSession, 930, arg2, arg3, arg0))
        }

        override fun onStatusWithArgs(status: Int, arg1: Int, arg2: Int) {
            this@VoiceMediaSession.onMediaEvent(status, arg1, arg2)
        }

        override fun onStatus(statusCode: Int) {
            this@VoiceMediaSession.onMediaEvent(statusCode, 0, 0)
        }

        // Three guards run in order before anything is posted: a status other than 929 is ignored,
        // a media data type other than 27 also blanks `loginStat.mediaServerInfo`, and a non-zero
        // sid that `sdkState` reports as a PK sid is skipped.
        override fun onRedirectDirector(status: Int, size: Int, ips: IntArray, tcpPorts: Array<ShortArray>, udpPorts: Array<ShortArray>, token: Long, sid: Int, cookie: ByteArray, mediaDataType: Int, urlFlag: Int) {
            val tag = logTag
            if (929 != status) {
                YYLog.info(tag, "handleMediaReDirector status error")
                return
            }
            if (27 != mediaDataType) {
                YYLog.error(tag, "handleMediaReDirector mediaType error")
                LiveRoomManager.stats().loginStat.mediaServerInfo = ""
                return
            }
            if (sid != 0 && sdkState.isPkSid(sid)) {
                YYLog.error(tag, "not handleVideoReDirector in pk sid")
                return
            }
            // `size` is the entry count: `ips`, `tcpPorts` and `udpPorts` must each have at least
            // `size` entries, otherwise indexing throws. For example, with size 2 the result holds
            // two IpInfo objects, each with its own copied TCP and UDP port lists.
            val redirectList = ArrayList<IpInfo>().apply {
                for (index in 0 until size) {
                    val task = IpInfo().apply {
                        ip = ips[index]
                        this.tcpPorts = ArrayList<Short>().apply {
                            for (port in 0 until tcpPorts[index].size) {
                                add(tcpPorts[index][port])
                            }
                        }
                        this.udpPorts = ArrayList<Short>().apply {
                            for (port in 0 until udpPorts[index].size) {
                                add(udpPorts[index][port])
                            }
                        }
                    }
                    add(task)
                }
            }
            // `cacheA` is told about `urlFlag` on the callback thread before the redirect task is
            // queued.
            ResultMapper.cacheA?.onProgress(urlFlag)
            handler.post(MediaRedirectTask(this@VoiceMediaSession, status, size, ips, tcpPorts, udpPorts, token, sid, cookie, mediaDataType, urlFlag, redirectList))
        }
    }
    val pendingSids: ArrayList<Int>
    /**
     * Guarded by synchronizing on the map itself, as `clearCookies` does.
     */
    val cookies: HashMap<String, ByteArray>

    init {
        this.pendingSids = ArrayList()
        this.cookies = HashMap()
    }

    override fun getMediaEngine(): YYMedia? {
        return yyMedia
    }

    override fun release2() {
        LogFacade.debug(logTag, "initMedia")
        val task = DispatchTask(this, 2)
        taskQueue.execute("initMedia", task)
    }

    /**
     * Returns silently when no engine exists. A `gameStatus` of 2 or 3 counts as a player, so 3
     * gives true and 1 gives false; the current wall-clock time goes along with the flags.
     */
    override fun syncMediaState() {
        val player = yyMedia ?: return
        val micOn = sdkState.appType
        val isAnchor = sdkState.isBroadcaster
        val gameStatus = sdkState.gameStatus

        val isPlayer = gameStatus == 2 || gameStatus == 3
        player.updatePerfMonitor(micOn, isAnchor, isPlayer, System.currentTimeMillis())
    }

    /**
     * Returns false when no engine exists or when any step throws. The sid is logged as unsigned:
     * `and 4294967295L` widens the int without sign extension, so -1 is logged as 4294967295.
     */
    override fun sendData(pid: Int, sid: Int, serverInfo: RegetStreamInfo, data: ByteArray?): Boolean {
        MediaTopics.START_MEDIA.info(logTag, "startMedia sid:${sid.toLong() and 4294967295L}")

        val media = yyMedia
        if (media == null) {
            MediaTopics.START_MEDIA.error(logTag, "startMedia mMedia is null")
            return false
        }
        try {
            media.enableAudioFocusManagement(true)
            yyMedia?.prepare(serverInfo.srcId, sid, pid, serverInfo.timestamp, serverInfo.payload, serverInfo.token, data)
            // The seat list is set only for a non-zero pid.
            if (pid != 0) {
                yyMedia?.setSeatUids(intArrayOf(pid))
            }
            yyMedia?.setJoinChannelProtocolVersion()
            // With `forced` false, this only queues an HLS URL when HLS is enabled in settings.
            sendPacket(pid, sid, serverInfo, false)
            // Operation 305 passes the mapped server list for this sid; `updateMembers` then
            // records the same servers for audience stats.
            yyMedia?.networkOperation(305, AppTypeMapper.toServerList(serverInfo.serverList), sid, serverInfo.linkType, serverInfo.extraInfo)
            updateMembers(serverInfo.serverList)
            LiveRoomManager.qos().mediaQosStatCollector.onMediaStart()
            MediaTopics.START_MEDIA.info(logTag, "mMedia.connect with sid=${sid.toLong() and 4294967295L} serverInfo=$serverInfo")
            // Connect runs last, after prepare, seat, protocol, HLS and server setup have all been
            // applied.
            yyMedia?.connect()
            return true
        } catch (ex: Exception) {
            MediaTopics.START_MEDIA.error(logTag, "start media failed", ex)
            return false
        }
    }

    override fun flush() {
        val task = DispatchRunnable9(this, 5)
        taskQueue.execute("onPrepareMSSDKFail", task)
    }

    /**
     * Does nothing without `debugStat`. The builder is filled by the queued `AudioStatsReporter`,
     * not in this method.
     */
    override fun appendAudioStatus(builder: StringBuilder) {
        if (debugStat != null) {
            val task = AudioStatsReporter(this, builder, audioStats)
            taskQueue.execute("getAudioStatusInfo", task)
        }
    }

    override fun setInExternalFloatWindow(inWindow: Boolean) {
        val task = SetMuteTask(this, inWindow)
        taskQueue.execute("setIsInExternalLiveFloatWindow", task)
    }

    override fun getSdkVersion(): String {
        return yyMedia?.getMsCodeVersion() ?: ""
    }

    /**
     * Unlike `startSession`, this path sets the app type and sub type, the host flag, RTMP
     * operator info and PK-independent roles itself, but does not register `mediaListener`. Each
     * engine call uses a safe call, so a null engine skips the calls without failing.
     */
    override fun configureSession(type: SessionType, hasProxy: Boolean, configKeys: IntArray, configValues: IntArray) {
        val tag = logTag
        LogFacade.info(tag, "prepareMedia begin hasProxy=$hasProxy")
        val appTypeEnum = AppTypeMapper.toAppType(sdkState.appType)
        val appSubTypeEnum = AppTypeMapper.toAppSubType(sdkState.appSubType)
        yyMedia?.setAppType(appTypeEnum, appSubTypeEnum)
        yyMedia?.setAppSubType(appSubTypeEnum)
        yyMedia?.setLiveVideoHost(sdkState.isBroadcaster)
        yyMedia?.initLog()
        val task = ProgressTask(this, 6)
        taskQueue.execute("initYYMediaTraceLog", task)
        applyBuildConfig()
        val logLevel = resolveLogLevel(true)
        yyMedia?.setYYDebugType(1)
        yyMedia?.setDebugMode(logLevel, true)
        // Low performance is chosen only when `networkHooks` exists and reports downgrade enabled;
        // a null `networkHooks` gives high performance.
        yyMedia?.setDeviceLevel(if (ResultMapper.networkHooks?.isDowngradeEnabled() == true) DevicePerformanceType.LOW_PERFORMANCE else DevicePerformanceType.HIGH_PERFORMANCE)
        MediaTopics.INIT_MEDIA.info(tag, "prepareMedia, sdkDebug = 1 debugMode = true logLevel = $logLevel")
        yyMedia?.setConfigs(configKeys, configValues)
        prepare()
        // Only broadcasters get the common A/B map. It is copied into two parallel arrays in one
        // pass over the map, so `keysArray[i]` always pairs with `valuesArray[i]`; for example
        // {a=1, b=2} gives [a, b] and [1, 2].
        if (sdkState.isBroadcaster) {
            val config = MediaSDKABConfig.getInstance()
            val abMap = config.commonConfigs
            LogFacade.info(tag, "setABCommonV2MapToMediaSDK() called with: commonABKey = [$abMap]")
            if (!abMap.isEmpty()) {
                val keysArray = arrayOfNulls<String>(abMap.size)
                val valuesArray = arrayOfNulls<String>(abMap.size)
                var i = 0
                for ((key, value) in abMap) {
                    keysArray[i] = key
                    valuesArray[i] = value
                    i++
                }
                val keysStr = Arrays.toString(keysArray)
                val valuesStr = Arrays.toString(valuesArray)
                LogFacade.info(tag, "sdkABConfigV2Keys: $keysStr sdkABConfigV2Values: $valuesStr")
                val pair = Pair(keysArray, valuesArray)
                @Suppress("UNCHECKED_CAST")
                val keys = pair.first as Array<String?>
                @Suppress("UNCHECKED_CAST")
                val values = pair.second as Array<String?>
                yyMedia?.setSidAbConfigs(keys, values)
            }
        }
        // With a proxy, the address and credentials come from `proxyInfoHelperWrapper`; without
        // one, proxy is disabled with address 0 and port 0.
        if (hasProxy) {
            yyMedia?.setProxy(true, ResultMapper.proxyInfoHelperWrapper.getProxyIp(), ResultMapper.proxyInfoHelperWrapper.getProxyPort())
            yyMedia?.setProxyAuth(ResultMapper.proxyInfoHelperWrapper.getUserName(), ResultMapper.proxyInfoHelperWrapper.getPassword())
        } else {
            yyMedia?.setProxy(false, 0, 0.toShort())
        }
        yyMedia?.setSessionType(type)
        // App type 2 always maps to the interactive role, whatever the broadcaster flag is; other
        // app types choose between broadcaster and plain user.
        if (sdkState.appType == 2) {
            yyMedia?.setPlayerRole(PlayerRole.UserInteractive)
        } else {
            yyMedia?.setPlayerRole(if (sdkState.isBroadcaster) PlayerRole.Broadcaster else PlayerRole.User)
        }
        yyMedia?.muteMe(sdkState.liveMode)
        yyMedia?.mutePlayer(sdkState.isBroadcaster)
        yyMedia?.setBluetoothManagementEnabled(sdkState.isBroadcaster)
        yyMedia?.prepareBluetoothSpeaker(sdkState.isBroadcaster)
        val callerIp = NetUtils.getNetworkType(context)
        var brtmpIP = RtmpConfig.getBackupRtmpIp()
        val rtmpIP = RtmpConfig.getRtmpIp()
        val rtmpPort = RtmpConfig.getRtmpPort()
        // An empty backup RTMP IP falls back to the primary one; the operator is set only if one
        // of the two is non-empty.
        if (TextUtils.isEmpty(brtmpIP)) {
            brtmpIP = rtmpIP
        }
        if (!TextUtils.isEmpty(brtmpIP)) {
            yyMedia?.setOperator(rtmpPort, brtmpIP)
        }
        yyMedia?.setNetworkType(callerIp, 5)
        yyMedia?.setAudioStatToHiveListener(callbackHelper)
        yyMedia?.startMedia()
        LogFacade.info(tag, "prepareMedia end")
    }

    override fun getCallbacks(): AudioEngineImpl.NamedExecutor {
        return taskQueue
    }

    /**
     * Effect id, loop count and path are handed to `MediaCallTask` on `taskQueue`; nothing reaches
     * the engine on the calling thread.
     */
    override fun playSoundEffect(effectId: Int, loopCount: Int, path: String?) {
        val task = MediaCallTask(effectId, loopCount, path, this)
        taskQueue.execute("playSoundEffectEffect", task)
    }

    /**
     * `pid` is passed for both leading arguments, and app type 2 replaces `callType` with 0.
     */
    override fun onPacketReceived(pid: Int, sid: Int, callType: Int, data: ByteArray?, serverInfo: RegetStreamInfo) {
        LiveRoomManager.qos().mediaQosStatCollector.onMediaStart()
        yyMedia?.joinChannel(pid, pid, if (sdkState.appType == 2) 0 else callType, serverInfo.token, AppTypeMapper.toServerList(serverInfo.serverList), data, serverInfo.linkType, serverInfo.extraInfo)
    }

    override fun setSpc(spc1: Any?) {
        if (spc1 == null) {
            sdkWrapper = null
            return
        }
        sdkWrapper = CallbackDelegate2(spc1)
    }

    override fun stopSoundEffect(effectId: Int) {
        val task = MediaCommandRunnable(this, effectId)
        taskQueue.execute("stopPlaySoundEffectEffect", task)
    }

    /**
     * Runs under `freezeMonitor.lock`. The pending count is read before draining, so the log line
     * shows how many backtraces were collected. The drained thread names go into the audio stat's
     * extra map under `FREEZED_THREAD_NAMES`.
     */
    override fun setListener(mediaLiveStat: MediaStatAggregator) {
        synchronized(freezeMonitor.lock) {
            if (!freezeMonitor.pendingEvents.isEmpty()) {
                val backtraceCount = freezeMonitor.pendingCount
                val freezedThreadNames: String = freezeMonitor.drainPendingEvents()
                mediaLiveStat.audio.extraMap.put(PMediaLiveStat.FREEZED_THREAD_NAMES, freezedThreadNames)
                YYLog.info(MediaSdkManager.TAG, "BT: freezed thrad names:$freezedThreadNames backtrace cnt:$backtraceCount")
            }
        }
    }

    /**
     * Logs whether the shared A/B pair config exists, and applies its two halves to the engine
     * only when it is non-null.
     */
    override fun prepare() {
        val sdkABConfig = MediaSDKABConfig.getInstance()
        YYLog.info(sdkABConfig.TAG, if (sdkABConfig.pairConfig != null) {
            "getCommonSDKABMap isVideo\uFF1Afalse, mCommonSDKABConfig is not null "
        } else {
            "getCommonSDKABMap isVideo\uFF1Afalse, mCommonSDKABConfig is null"
        })

        sdkABConfig.pairConfig?.let {
            yyMedia?.setAbConfigs(it.first, it.second)
        }
    }

    /**
     * Only `pid` and `sid` are handed to the queued `PlayerTask2`.
     */
    override fun setMuteState(pid: Int, sid: Int, pkMode: Boolean, isMuted: Boolean, isMain: Boolean) {
        val task = PlayerTask2(this, pid, sid)
        taskQueue.execute("switchAppTypeForHls", task)
    }

    override fun setSessionConfig(
        sessionId: String,
        keys: Array<out String>,
        values: Array<out String>
    ) {
        // Key and value arrays of different lengths are dropped without a log entry.
        if (keys.size == values.size) {
            yyMedia?.setSessionAbConfigs(sessionId, keys, values)
        }
    }

    override fun resetLogLevel(logLevel: Int) {
        val task = DeferredTask6(this, 6)
        taskQueue.execute("resetLogLevelFromDebugTool", task)
    }

    /**
     * `timeStamp` appears only in the log line. The pid is removed from `sdkState.pkSids` under
     * the `sdkState` lock before the engine leaves that PK channel.
     */
    override fun updateTimestamp(pid: Int, timeStamp: Long) {
        YYLog.info(logTag, "handlePkLeaveChannel() called with: pkRoomId = [" + timeStamp + "], pkSid = [" + (pid.toLong() and 4294967295L) + "]")

        synchronized(sdkState) {
            sdkState.pkSids.remove(pid)
        }
        yyMedia?.leavePkChannel(pid)
    }

    override fun enablePlayRecord(sid: Int, enable: Boolean) {
        LogFacade.info(logTag, "enablePlayRecord $enable $sid")

        val task = MediaStateRunnable(this, enable, sid)
        taskQueue.execute("enablePlayRecord", task)
    }

    override fun setFloatParam(param: Float, key: String) {
    }

    /**
     * Each server IP is widened to an unsigned long. A JSON entry is written only while audience
     * stats are running, the list is non-empty, and no stat type is set. Keys are 1-based, so two
     * servers give {"1":ip1,"2":ip2}.
     */
    override fun updateMembers(uidList: List<IpInfo>?) {
        val uidLongList = ArrayList<Long>()
        if (uidList != null) {
            for (connInfo in uidList) {
                uidLongList.add(connInfo.ip.toLong() and 4294967295L)
            }
        }

        val statInfo: AudienceLiveStatBase = AudienceLiveStatBase.getInstance()
        if (statInfo.running && !uidLongList.isEmpty() && TextUtils.isEmpty(statInfo.getStatType())) {
            try {
                val jsonArray = JSONObject()
                for (index in 0 until uidLongList.size) {
                    jsonArray.put("" + (index + 1), uidLongList[index])
                }

                // `quote` escapes the JSON text and wraps it in quotes, and the substring strips
                // that outer pair: {"1":5} becomes {\"1\":5}. Any throwable is swallowed, so stat
                // failures never reach the caller.
                var msIp = JSONObject.quote(jsonArray.toString())
                if (!TextUtils.isEmpty(msIp) && msIp.length >= 2) {
                    msIp = msIp.substring(1, msIp.length - 1)
                }

                (statInfo.liveStat as? LivePAudienceLiveStat)?.extraMap?.put("joinChannelMsIp", msIp)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Resets the retry counter and, under the map's own lock, empties the cookie map.
     */
    override fun clearCookies() {
        retryCount = 0
        synchronized(cookies) {
            cookies.clear()
        }
    }

    /**
     * The listener is told about the start before the `RecordTask` is queued; `pause` does the
     * reverse, queuing first and notifying afterwards.
     */
    override fun stop2() {
        statusListener.onRecordStart()
        YYLog.info(engineTag, "startRecord")
        val task = RecordTask(this, true)
        taskQueue.execute("startRecord", task)
    }

    override fun pause() {
        YYLog.info(engineTag, "stopRecord")
        val task = RecordTask(this, false)
        taskQueue.execute("stopRecord", task)
        statusListener.onRecordStop()
    }

    /**
     * Called on the SDK callback thread for every status the listener receives. Without
     * `debugStat`, no debug history is kept.
     */
    fun onMediaEvent(status: Int, param1: Int, param2: Int) {
        if (debugStat != null) {
            val event = "$param1 $param2"

            // Keeps the latest 100 media status lines for the debug view.
            synchronized(debugStat) {

                val mediaStatus = status.toString()
                val statusNames = DebugStat.EVENT_NAMES
                // Known status codes get their name from `DebugStat.EVENT_NAMES` in parentheses,
                // for example "901 (name)"; unknown codes stay as the bare number.
                val statusText = if (statusNames.containsKey(status)) mediaStatus + " (" + statusNames[status] + ")" else mediaStatus
                val line = "media-${SystemClock.uptimeMillis() - -1L}:$statusText | $event"
                val logs = debugStat.statHistory
                logs.addLast(line)
                if (logs.size > 100) {
                    logs.removeFirst()
                }
            }
        }
        val tag = logTag

        when (status) {
            // Connected statuses are logged with unsigned params, and `cacheA` is stopped.
            901, 902, 909 -> {
                MediaTopics.FIRST_AUDIO.info(tag, "[MediaThread] MEDIA_*_CONNECTED status:$status param:${param1.toLong() and 4294967295L} param2:${param2.toLong() and 4294967295L}")
                ResultMapper.cacheA?.onStop()
            }
            // 922 marks first playback from the media thread (`isMain` false), and 923 only logs
            // arrival and starts `cacheA`. Both then queue a mode-switch task with `param2` before
            // `param1`, and a first-frame task at the front of the handler queue so it runs ahead
            // of already queued work.
            922, 923 -> {
                if (922 == status) {
                    markFirstFramePlayed(status, param1, param2, false)
                } else if (923 == status) {
                    MediaTopics.FIRST_AUDIO.info(tag, "[MediaThread] MEDIA_FIRST_FRAME_ARRIVED status:$status uid:${param1.toLong() and 4294967295L} sid:${param2.toLong() and 4294967295L}")
                    ResultMapper.cacheA?.onStart()
                }
                handler.post(ModeSwitchTask(status, param2, param1, this))
                handler.postAtFrontOfQueue(FirstFrameEventTask(status, param1, param2, this))
            }
        }

        // Every status, including those handled above, also reaches the handler as a
        // `MediaStatusTask`.
        handler.post(MediaStatusTask(status, param1, param2, this))
    }

    /**
     * Acts only when `param2` is the current sid, or a non-zero sid that is a PK sid. The
     * `compareAndSet` from 0 records the first-play time once per stat run, so later frames do not
     * overwrite it. `isMain` only changes the log prefix.
     */
    fun markFirstFramePlayed(status: Int, param1: Int, param2: Int, isMain: Boolean) {
        if (sdkState.currentSid.get() == param2 || (param2 != 0 && sdkState.isPkSid(param2))) {
            MediaTopics.FIRST_AUDIO.info(logTag, "${if (isMain) "" else "[MediaThread] "}MEDIA_FIRST_FRAME_PLAYED status:$status uid:${param1.toLong() and 4294967295L} sid:${param2.toLong() and 4294967295L} isMainThread = $isMain")
            val statReport = AudienceLiveStatBase.getInstance()
            if (statReport.running && statReport.firstVoicePlayMillis.compareAndSet(0L, SystemClock.uptimeMillis())) {
                BaseLiveStat.recordTimestamp(statReport.firstVoicePlayMillis.get(), "mFirstVoicePlayTs")
                YYLog.info(AudienceLiveStatBase.logTag, "markFirstVoicePlay mIsInited:" + statReport.running + ", mFirstVoicePlayTs:" + statReport.firstVoicePlayMillis.get())
            }
            ResultMapper.cacheA?.onPause()
        }
    }

    /**
     * Queued under the "setOperator" label with status and error swapped into the task's argument
     * order.
     */
    override fun onError(error: Int, status: Int, op: String) {
        val task = AudioSetupTask(status, error, op, this)
        taskQueue.execute("setOperator", task)
    }

    /**
     * Returns false when no engine exists or any step throws. Unlike `configureSession`, this
     * registers `mediaListener`, sets the role through `setRole`, and takes the operator, CDN and
     * country from its arguments.
     */
    override fun startSession(
        type: SessionType,
        hasProxy: Boolean,
        configKeys: IntArray,
        configValues: IntArray,
        networkOperator: String,
        countryCode: String,
        cdn: Int
    ): Boolean {
        val st = sdkState
        val tag = logTag
        LogFacade.info(tag, "configSdkInstance")

        if (yyMedia == null) {
            LogFacade.error(tag, "configSdkInstance mMedia is null")
            return false
        }

        val ctx = context
        val am = ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        try {
            val task = ProgressTask(this, 6)
            taskQueue.execute("initYYMediaTraceLog", task)


            applyBuildConfig()

            val logLevel = resolveLogLevel(true)

            yyMedia?.setYYDebugType(1)
            yyMedia?.setDebugMode(logLevel, true)
            MediaTopics.INIT_MEDIA.info(tag, "configSdkInstance, sdkDebug = 1 debugMode = true logLevel = $logLevel")

            yyMedia?.setDeviceLevel(if (ResultMapper.networkHooks?.isDowngradeEnabled() == true) DevicePerformanceType.LOW_PERFORMANCE else DevicePerformanceType.HIGH_PERFORMANCE)

            yyMedia?.setConfigs(configKeys, configValues)

            // App type 2 maps to the interactive role value; other types choose broadcaster or
            // user from `isBroadcaster`.
            val playerRole = if (st.appType == 2) {
                AppTypeMapper.toRoleValue(PlayerRole.UserInteractive)
            } else {
                AppTypeMapper.toRoleValue(if (st.isBroadcaster) PlayerRole.Broadcaster else PlayerRole.User)
            }
            setRole(playerRole)

            if (hasProxy) {
                yyMedia?.setProxy(true, ResultMapper.proxyInfoHelperWrapper.getProxyIp(), ResultMapper.proxyInfoHelperWrapper.getProxyPort())
                yyMedia?.setProxyAuth(ResultMapper.proxyInfoHelperWrapper.getUserName(), ResultMapper.proxyInfoHelperWrapper.getPassword())
            } else {
                yyMedia?.setProxy(false, 0, 0.toShort())
            }

            yyMedia?.setSessionType(type)
            yyMedia?.setMediaReadyListener(mediaListener)

            yyMedia?.enableCompactVoiceHeader()
            // d1 is applied only to device models listed in YYMedia.stereoPlayerModels.
            if (YYMedia.stereoPlayerModels.contains(Build.MODEL)) {
                yyMedia?.setStereoPlayer()
            }

            yyMedia?.muteMe(st.liveMode)
            yyMedia?.mutePlayer(st.isBroadcaster)
            yyMedia?.switchToCallMode(true)
            // AEC follows the current speakerphone state: with speakerphone on, AEC is enabled;
            // with it off, AEC is disabled.
            val isSpeakOpen = am.isSpeakerphoneOn
            yyMedia?.enableAEC(isSpeakOpen)
            LogFacade.info(tag, "[audiosdk]startMedia, enable AEC:$isSpeakOpen")
            yyMedia?.changeSpeakerType()
            yyMedia?.setBluetoothManagementEnabled(st.isBroadcaster)
            yyMedia?.prepareBluetoothSpeaker(st.isBroadcaster)
            yyMedia?.setIsCaller(false)
            yyMedia?.setIsGroupCall(true)
            yyMedia?.enableVoipCall()
            yyMedia?.setCallAccepted(true)
            yyMedia?.enableCongAvoid()
            yyMedia?.enableAnyFrame()
            yyMedia?.enableMultiFrameSwitch()
            yyMedia?.setPlayerMaxCount()

            yyMedia?.setVadConfig(400, 800)

            yyMedia?.setLocalVadConfig()

            yyMedia?.setNetworkType(NetUtils.getNetworkType(ctx), 5)

            yyMedia?.setOperator(cdn, networkOperator)

            yyMedia?.setCountry(countryCode)
            // Engine data is routed to `persistence` through a `MediaMapListener`.
            yyMedia?.setSdkDataListener(MediaMapListener(persistence))
            yyMedia?.setAudioStatToHiveListener(callbackHelper)

            yyMedia?.startMedia()
            return true
        } catch (ex: Exception) {
            LogFacade.warn(tag, "configSdkInstance failed", ex)
            return false
        }
    }

    /**
     * Turns the speakerphone off, then releases focus, statistics, call mode, listeners,
     * recording, the connection and the media, in that order. A failure falls back to
     * stopRecord/disconnect/stopMedia and queues the task with 8 instead of 7, then returns false.
     * A second failure is only logged.
     */
    override fun stop(): Boolean {
        val task: AudioEngineImpl.NamedExecutor = taskQueue
        LogFacade.info(logTag, "stopMedia mMedia=$yyMedia")

        try {
            if (yyMedia != null) {
                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                am.isSpeakerphoneOn = false
                yyMedia?.enableAudioFocusManagement(false)
                yyMedia?.stopStatistics()
                yyMedia?.setCallAccepted(false)
                yyMedia?.switchToCallMode(false)
                yyMedia?.setMediaReadyListener(null)
                yyMedia?.setOnSpeakerChangeListener(null)
                yyMedia?.stopRecord()
                yyMedia?.disconnect()
                yyMedia?.stopMedia()
            }
            task.execute("stopMedia.1", StopMediaTask(this, 7))
            return true
        } catch (ex: Exception) {
            LogFacade.error(logTag, "stop media failed", ex)
            try {
                if (yyMedia != null) {
                    yyMedia?.stopRecord()
                    yyMedia?.disconnect()
                    yyMedia?.stopMedia()
                }
                task.execute("stopMedia.2", StopMediaTask(this, 8))
            } catch (inner: Exception) {
                LogFacade.warn(logTag, "release media failed", inner)
            }
            return false
        }
    }

    /**
     * Does nothing unless HLS is enabled in settings. A missing "hls" entry gives an empty URL, so
     * the queued map still has one entry: `pid` mapped to that URL.
     */
    override fun sendPacket(pid: Int, sid: Int, serverInfo: RegetStreamInfo, forced: Boolean) {
        if (ResultMapper.settingsManagerWrapper.provideToken().isMediaHlsEnabled()) {
            var url = serverInfo.streamUrls["hls"] ?: ""

            if (url.isEmpty()) {
                url = ""
            }

            val uidToUrlMap = Collections.singletonMap(pid, url)
            YYLog.info(engineTag, "setM3U8Urls() called with: sid = [${sid.toLong() and 4294967295L}], uidToUrl = [$uidToUrlMap]")

            val task = RoomTask(this, uidToUrlMap, sid, forced)
            taskQueue.execute("setM3U8Urls", task)
        }
    }

    /**
     * Binds the listener through an adapter. If there is no engine or the bind returns false, the
     * listener is told false. The alias, client version and backtrace listener are set whether or
     * not the bind succeeded.
     */
    override fun handleEvent(listener: BooleanListener): Boolean {
        var ret = false

        val media = yyMedia
        if (media != null) {
            val adapter = MediaCallbackAdapter(listener)
            ret = media.bind(adapter)
        }
        if (!ret) {
            listener.onToggled(false)
        }

        if (DebugFlags.enabled) {
            yyMedia?.setAliasCode()
        }

        val appInfo = ResultMapper.sysInfoCallback
        if (appInfo != null) {
            yyMedia?.setClientVersion(appInfo.getVersionCode(), appInfo.getVersionName())
        }

        yyMedia?.setOnDumpBacktraceListener(freezeMonitor)

        return ret
    }

    override fun getStatsReporter(): StreamState {
        return audioStats
    }

    /**
     * The resident variant of `stop`: it keeps audio focus, speakerphone and call mode untouched,
     * and uses resident-specific disconnect and stop calls. A failure retries a shorter sequence
     * and queues `ResidentTask` with 4 instead of 6, then returns false.
     */
    override fun isActive2(): Boolean {
        val task: AudioEngineImpl.NamedExecutor = taskQueue
        LogFacade.info(logTag, "stopMediaForResident mMedia=$yyMedia")

        try {
            if (yyMedia != null) {
                LogFacade.info(logTag, "stopMediaForResident stopStatistics begin.")
                yyMedia?.stopStatistics()

                LogFacade.info(logTag, "stopMediaForResident stopRecord begin.")
                yyMedia?.stopRecord()

                LogFacade.info(logTag, "stopMediaForResident stopServiceForeGround begin.")
                yyMedia?.stopServiceForeground()

                LogFacade.info(logTag, "stopMediaForResident disconnectForResident begin.")
                yyMedia?.disconnectForResident()

                LogFacade.info(logTag, "stopMediaForResident stopMediaForResident begin.")
                yyMedia?.stopMediaForResident()

                LogFacade.info(logTag, "stopMediaForResident lock begin.")
            }
            task.execute("stopMediaForResident.1", ResidentTask(this, 6))
            LogFacade.info(logTag, "stopMediaForResident end.")
            return true
        } catch (ex: Exception) {
            LogFacade.error(logTag, "stopMediaForResident media failed", ex)
            try {
                if (yyMedia != null) {
                    yyMedia?.stopRecord()
                    yyMedia?.disconnectForResident()
                    yyMedia?.stopMediaForResident()
                }
                task.execute("stopMediaForResident.2", ResidentTask(this, 4))
            } catch (inner: Exception) {
                LogFacade.warn(logTag, "release media failed", inner)
            }
            return false
        }
    }

    /**
     * Acts only with an engine and a non-empty server list. It forces the HLS URL for the room
     * owner's uid, then sends network operation 301 with the new servers for this sid.
     */
    override fun onDataReceived(pid: Int, serverInfo: RegetStreamInfo) {
        if (yyMedia != null) {
            val serverList = serverInfo.serverList
            if (serverList != null && serverList.size > 0) {
                sendPacket(sdkState.ownerUid, pid, serverInfo, true)
                yyMedia?.networkOperation(301, AppTypeMapper.toServerList(serverInfo.serverList), pid, serverInfo.linkType, serverInfo.extraInfo)
            }
        }
    }

    /**
     * Only `playerOriUid`, `sid` and `isMain` reach the queued `MediaCommandTask`.
     */
    override fun setVideoState(playerOriUid: Int, sid: Int, isMain: Boolean, isOri: Boolean, checkSendPacket: Boolean) {
        val task = MediaCommandTask(this, playerOriUid, sid, isMain)
        taskQueue.execute("switchAppType", task)
    }

    companion object {
        @JvmField
        val logTag: String = LiveTag.of(LiveTag.Category.CORE, "media", "audio")

        @JvmStatic
        val debugEnabled: Boolean
            get() = DebugFlags.enabled

        @JvmStatic
        fun applyBuildConfig(): Boolean {
            return true
        }

        /**
         * Returns -1 when debugging is off. Otherwise it takes the debug tool's level and replaces
         * -2 with 3, so -2 becomes 3 while 5 stays 5.
         */
        @JvmStatic
        fun resolveLogLevel(debugEnabled: Boolean): Int {
            if (!debugEnabled) return -1

            var logLevel = ResultMapper.yyDebugWrapper.getState()
            if (logLevel == -2) {
                logLevel = 3
            }

            return logLevel
        }
    }
}
