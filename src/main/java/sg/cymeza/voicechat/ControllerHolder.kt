/*
 * Runs the MediaSDK for the current room session and turns its callbacks into room listener calls,
 * controller events and timing stats. prepareAndBindMediaSdk re-prepares the SDK for audio or
 * video roles. startMediaSdk points the started SDK at a media server. stopMediaSdk queues an
 * unprepare task through MediaTaskManager. All of them read the externally set sessionState,
 * roomComponents and roomListener. The IMediaSdkService is created lazily in mediaService(), which
 * registers this object as its listener. Prepare and start dereference sessionState with !!, so it
 * must be set before either is called; the callbacks instead log and return when it is null or
 * invalid.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.ipc.RoomRegetInfo
import sg.dalvadex.live.room.media.IMediaSdkService
import sg.dalvadex.live.room.media.IMediaSdkService.PREPARE_RESULT
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.stat.BaseLiveStat
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.mediasdk.MediaSdkAccess
import sg.dalvadex.mediasdk.MediaSdkManager

/**
 * 驱动当前房间会话的MediaSDK，并转发其回调.
 */
class ControllerHolder(val uiHandler: Handler) : BoolCallback,
    IMediaSdkService.MediaSdkCallback, RoomContextMediator {
    /**
     * Singleton taken in init. stopMediaSdk stores the unprepare task it returns in its
     * unprepareTask slot.
     */
    val taskManager: MediaTaskManager
    /**
     * Set true only when onNetworkQualityChanged receives state 9. While it is false,
     * scheduleDeferredView may post its delayed task.
     */
    var firstPacketSent = false
    /**
     * Optional. Every notification goes through a safe call, so while this is null the events are
     * silently dropped.
     */
    var roomListener: IRoomListener? = null
    /**
     * Read at the start of nearly every callback. Callbacks that find it null or invalid log and
     * return, but prepareAndBindMediaSdk and startMediaSdk use !! and throw if it is unset.
     */
    var sessionState: SessionState? = null
    var roomComponents: RoomComponents? = null // 房间内其他组件
    var mediaSdk: MediaSdkManager? = null

    /**
     * Uptime in ms of the last PK event forwarded by onRemoteVideoChanged. 0 means none yet, which
     * always lets the next one through.
     */
    var lastPkEventTime = 0L
    /**
     * Uptime in ms of the last successful media re-login in onRemoteVideoChanged. It throttles
     * re-logins to one per 3000 ms.
     */
    var lastReJoinTime: Long = 0
    /**
     * Uptime in ms of the last re-get handled for cookie 1 or 14 in onVideoSizeChanged. It
     * throttles those to one per 3000 ms.
     */
    var lastRegetTime: Long = 0
    /**
     * Cleared when the bound callback rejects the session, just before the SDK is stopped.
     */
    var boundPending = false
    /** True while the room is left with its media channel kept (held media). */
    var holdingMedia = false
    /** Media state that the unprepare task (RealTimeConnectTask) clears: prepared flag, sync counters, started flag. */
    @JvmField var mediaPrepared = false
    @JvmField var lastTimestamp = 0L
    @JvmField var lastCount = 0L
    @JvmField var lastSyncTime = 0L
    @JvmField var started = false

    /**
     * Registration with CallManager happens at construction, so callbacks may arrive before
     * sessionState or roomListener are assigned.
     */
    init {
        taskManager = MediaTaskManager.getInstance()
        CallManager.getInstance().addListener(this)
    }

    /**
     * Acts only on true, and only for a valid session. It hands the current network type to the
     * audio controller's setVisibility.
     */
    override fun onValueChanged(newValue: Boolean) {

        if (newValue) {
            val c = sessionState
            if (c == null || !c.isValid()) {
                return
            }
            val netType = NetworkUtils.getNetworkTypeWithLog(AppContext2.getContext())
            val audioController: ForegroundServiceController = audioController()
            audioController.setVisibility(netType)
        }
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.of(LiveTag.Category.CORE, "media")
    }

    /**
     * Starts the media foreground service only when audio becomes visible while the app is not in
     * the foreground.
     */
    override fun onAudioEnabled(visible: Boolean) {
        if (visible && !ForegroundMonitor.isInForeground()) {
            ForegroundNotificationUtils.startYYMediaServiceForeground()
        }
    }

    /**
     * Treats newState as a session id to check against the current session. Calls are ignored
     * entirely when the SDK config mode is 2 or isLastState is true. A matching id installs the
     * marker and listener and returns; any other outcome falls through to clear boundPending and
     * stop the SDK.
     */
    override fun onStreamStateChanged(newState: Int, isLastState: Boolean) {
        if (mediaService().getSdkConfig().mode == 2) {
            return
        }
        if (isLastState) return
        val c = sessionState
        if (c != null && c.isValid()) {
            if (c.sid() == newState) {
                // The marker supplier runs later, so it rereads sessionState and yields null once
                // the session is gone.
                audioController().setMarker({

                    val c = sessionState
                    if (c == null) return@setMarker null
                    val enabled: MutableMap<String, String> = mutableMapOf()
                    ForegroundMonitor.getActivityName()
                    enabled.put(
                        AminConst.Key.SOURCE.key,
                        ForegroundMonitor.getActivityName()
                    )
                    // Masks the sid to its unsigned 32-bit value, so sid -1 is reported as
                    // 4294967295.
                    enabled.put(AminConst.Key.SID.key, (c.sid().toLong() and 0xFFFFFFFFL).toString())
                    enabled.put(AminConst.Key.VID.key, c.roomId().toString())
                    enabled
                },)
                audioController().setListener(ArrayCallbackForwarder((this)))
                return
            } else {
                MediaTopics.PREPARE.w(
                    TAG,
                    "onMSSDKBound but sid not match:" + newState + "," + c.sid()
                )
            }
        } else {
            MediaTopics.PREPARE.w(TAG, "onMSSDKBound but already ended.")
        }
        // Reached on a sid mismatch or an ended session. It leaves the SDK stopped and no bind
        // pending.
        boundPending = false
        stopMediaSdk("onMSSDKBoundStart")
    }

    /**
     * Each call goes through mediaService(), so the first use may create the SDK manager.
     */
    fun audioController(): ForegroundServiceController {
        return mediaService().getLibAudioController()
    }

    /**
     * 准备并绑定MediaSDK，并记录相关统计
     */
    fun prepareAndBindMediaSdk(isPreload: Boolean, isAudio: Boolean) {
        val log = MediaTopics.PREPARE
        log.info(TAG, "doPrepareAndBindMediaSdk begin")
        var y: BaseLiveStat = OwnerStatTracker.getInstance()
        // Start times are written only while still 0, so a repeated prepare keeps the first
        // timestamp.
        if (y.sdkBindStartTime == 0L) {
            y.sdkBindStartTime = SystemClock.uptimeMillis()
        }
        y = AudienceLiveStatBase.getInstance()
        if (y.running && y.sdkBindStartTime == 0L) {
            y.sdkBindStartTime = SystemClock.uptimeMillis()
            BaseLiveStat.recordTimestamp(y.sdkBindStartTime, "mSdkStartTs")
        }
        // An initialised SDK is unprepared first, so prepareMSSDK always begins from an unprepared
        // state.
        if (mediaService().isInited()) {
            log.info(
                TAG, "doPrepareAndBindMediaSdk: unprepareMSSDK begin: " + mediaService().isInited()
            )
            mediaService().unprepare(1, "prepare")
            log.d(
                TAG,
                "doPrepareAndBindMediaSdk: unprepareMSSDK end;now redo prepareMSSDK "
            )
        } else {
            log.info(TAG, "doPrepareAndBindMediaSdk skip unprepareMSSDK")
        }
        // Audio uses login mode 2 and video uses 4.
        val loginMode = if (isAudio) 2 else 4
        val c = sessionState!!
        // Audio in a voice room gives role 3, audio in any other room gives 2, and video always
        // gives 4.
        val clientRole = if (isAudio) (if (c.isVoiceRoom()) 3 else 2) else 4
        var result: PREPARE_RESULT? =
            mediaService().prepareMSSDK(false, loginMode, clientRole, isPreload,
                c.sid(), isAudio, 1)
        // A signature failure reports error 10 and any other non-success result reports error 3.
        // The result is compared by identity against the enum constants, so a null result also
        // counts as failure.
        if (result === PREPARE_RESULT.INVALID_SIGNATURE) {
            roomComponents?.room?.onSessionError(
                10,
                "doPrepareAndBindMediaSdk.ROOM_ERR_SIGNATURE_VERIFY_FAILED"
            )
            return
        } else if (result !== PREPARE_RESULT.SUCCEED) {
            roomComponents?.room?.onSessionError(
                3,
                "doPrepareAndBindMediaSdk.ROOM_ERR_SDK_BIND"
            )
            return
        }
        if (isAudio) {
            // Only audio sessions get a timeout: 3 when preloading, otherwise 4.
            audioController().setTimeout(if (isPreload) 3 else 4)
        }
        log.info(TAG, "doPrepareAndBindMediaSdk: prepareMSSDK success")
        y = OwnerStatTracker.getInstance()
        // The join time is stamped only after a bind start exists and only once.
        if (y.sdkBindStartTime > 0 && y.lastSdkJoinChannelTime == 0L) {
            y.lastSdkJoinChannelTime = SystemClock.uptimeMillis()
        }
        y = AudienceLiveStatBase.getInstance()
        if (y.running && y.sdkBindStartTime > 0 && y.lastSdkJoinChannelTime == 0L) {
            y.lastSdkJoinChannelTime = SystemClock.uptimeMillis()
            BaseLiveStat.recordTimestamp(y.lastSdkJoinChannelTime, "mSdkBoundTs")
        }
        val timeMsBind = SystemClock.uptimeMillis()

        c.getLoginStat().sdkReadyTime = timeMsBind
        if (!isPreload) {
            val audienceStat = AudienceLiveStatBase.getInstance()
            if (audienceStat.running) {
                val timeStart = audienceStat.prepareSdkAddedTs.get()
                if (timeStart > 0L) {
                    // Elapsed ms since the prepare task was added, narrowed to Short. For example,
                    // 1200 stays 1200, but anything above 32767 wraps around.
                    audienceStat.liveStat.prepareSdkExecTs = (SystemClock.uptimeMillis() - timeStart).toInt().toShort()
                    LogHelper.info(AudienceLiveStatBase.logTag, "markPrepareSdkExecDone")
                    BaseLiveStat.recordTimestamp(audienceStat.liveStat.prepareSdkExecTs.toLong(), "prepareSdkExecTs")
                }
            }
        }
        // Media login info can arrive before binding completes. If the pending info belongs to the
        // same roomId, it is taken and the media room login is replayed now. takePendingMediaInfo
        // is called even when the room ids differ.
        if (roomComponents != null) {
            val info = roomComponents!!.room.takePendingMediaInfo()
            if (info != null && info.roomId == c.roomId()) {
                log.warn(
                    TAG,
                    "doPrepareAndBindMediaSdk:done; media logined, but not yet handled,now handle it",
                    null
                )
                AudienceLiveStatBase.getInstance()
                    .markStartSdkOrJoinChannelAdded()
                roomComponents?.room?.loginMediaRoom(
                    info.ownerUid, info.sid, info.modeRole,
                    c.getRoomProperty(), info.roomId, info.info,
                    info.srcInfo,
                )
            }
        }
        // Fired only after a successful prepare.
        roomListener?.onReconnected()
    }

    /**
     * Stamps the queue-wait stat, configures the stream for owners of multi-live rooms, notifies
     * the audio controller of the role, then sets the media source. The outcome of setMediaSrc is
     * posted to uiHandler, so it runs after this method returns.
     */
    fun startMediaSdk(
        ownerUid: Int, vid: Long, sid: Int, mediaServerInfo: PYYMediaServerInfo,
    ) {
        // An already-started SDK measures the wait before joining a channel; otherwise it measures
        // the wait before starting. For example, sdkJoinStartMillis 5000 and now 5350 store 350.
        if (mediaService().isStarted()) {
            val y = AudienceLiveStatBase.getInstance()
            if (y.running && y.sdkJoinExecStartMillis.get() == 0L) {
                val now = SystemClock.uptimeMillis()
                y.sdkJoinExecStartMillis.set(now)
                val timeStart = y.sdkJoinStartMillis.get()
                if (timeStart > 0) {
                    y.liveStat.sdkJoinChannelInQueueTs = (now - timeStart).toInt().toShort()
                    BaseLiveStat.recordTimestamp(y.liveStat.sdkJoinChannelInQueueTs.toLong(), "sdkJoinChannelInQueueTs")
                }
                LogHelper.info(AudienceLiveStatBase.logTag, "markSdkJoinChannelExecBegin")
            }
        } else {
            val y = AudienceLiveStatBase.getInstance()
            if (y.running && y.startSdkExecBeginMillis.get() == 0L) {
                val timeSdkStartExecBegin = SystemClock.uptimeMillis()
                y.startSdkExecBeginMillis.set(timeSdkStartExecBegin)
                val timeStart = y.sdkJoinStartMillis.get()
                if (timeStart > 0) {
                    y.liveStat.startSdkInQueueTs = (timeSdkStartExecBegin - timeStart).toInt().toShort()
                    BaseLiveStat.recordTimestamp(y.liveStat.startSdkInQueueTs.toLong(), "startSdkInQueueTs")
                }
                LogHelper.info(AudienceLiveStatBase.logTag, "markStartSdkExecBegin")
            }
        }
        val log = MediaTopics.START_MEDIA
        log.info(
            TAG, "doStartMediaSDK() called with: ownerUid = [" + ownerUid +
                    "], gid = [" + vid +
                    "], sid = [" + (sid.toLong() and 0xFFFFFFFFL) +
                    "], info = [" + mediaServerInfo + "]"
        )
        val c = sessionState!!
        // Only the owner of a multi-live room reconfigures the stream, using 3 for voice rooms and
        // 2 otherwise.
        if (c.isMyRoom() && c.isMultiLive()) {
            val isVideoRoom = if (c.isVoiceRoom()) 3 else 2
            mediaService().configureStream(
                2, isVideoRoom, false, false, true,
            )
            log.info(TAG, "doStartMediaSDK() called, needRestartCamera in opt")
        }
        // Owners report their live type from OwnerStatTracker with true. Audience members always
        // report 1 with false.
        if (c.isMyRoom()) {
            val audioController = audioController()
            audioController.notify(
                OwnerStatTracker.getInstance().stat.mLiveType.toInt(),
                "doStartMediaSDK.owner",
                true,
            )
        } else {
            val audioController = audioController()
            c.getRoomMode()
            c.getRoomProperty()
            c.getMultiRoomType()
            audioController.notify(
                1,
                "doStartMediaSDK.audience", false,
            )
        }
        // A failure posts session error 3. Success posts controller events 21 and then 39, in that
        // order.
        if (!mediaService().setMediaSrc(
                ownerUid, sid,
                mediaServerInfo.getSdkServerInfo()
            )
        ) {
            uiHandler.post { roomComponents?.room?.onSessionError(3, "doStartMediaSDK") }
        } else {
            LogFacade.info(TAG, "set media src after MSSDK started")
            uiHandler.post {
                roomComponents?.controllers?.onEvent(21, 0, false, null)
                roomComponents?.controllers?.onEvent(39)
            }
        }
    }

    /** The media service the stat trackers read when they stop. */
    override fun getStatExtra(): IMediaSdkService = mediaService()

    /**
     * Creates the SDK manager on first use and registers this object as its listener; later calls
     * reuse it, so registration happens once per manager. RoomUiGlobals.uiCallBack must be set by
     * then, or !! throws.
     */
    fun mediaService(): IMediaSdkService {
        if (mediaSdk == null) {
            RoomUiGlobals.uiCallBack!!
            val manager = MediaSdkAccess.getManager()
            manager.addListener((this))
            mediaSdk = manager
        }
        return mediaSdk!!
    }

    /**
     * Only for a valid room owned by this user and before the first packet is sent. It posts a
     * DeferredViewTask after 2000 ms, capturing the session and its instance id at scheduling
     * time.
     */
    fun scheduleDeferredView() {
        val c = sessionState ?: return
        if (c.isValid() && c.isMyRoom() && !firstPacketSent) {
            val instanceId = c.instanceId()
            val pk = DeferredViewTask(c, instanceId, this)
            uiHandler.postDelayed(pk, 2000L)
        }
    }

    fun statController(): TimedCounter {
        return mediaService().getStatController()
    }

    /**
     * 关闭MediaSDK
     */
    fun stopMediaSdk(from: String) {
        val task = RealTimeConnectTask(from, (this))
        val manager = taskManager
        MediaTaskManager.getHandler().removeCallbacksAndMessages(null)
        manager.unprepareTask = manager.enqueue(manager.unprepareTask, "unprepareMediaSdk", task::refresh)
        roomListener?.onRoomLeft()
    }

    /**
     * 处理MS的状态事件
     */
    override fun onVideoSizeChanged(newState: Int, isLastState: Int, cookie: Int) {
        if (mediaService().getSdkConfig().mode == 2) {
            return
        }
        LogFacade.info(
            TAG, "onMSSDKStatusChange:true," + newState + "," + isLastState + "," + cookie
        )
        val c = sessionState
        if (c != null && c.isValid()) {
            if (cookie == 12) {
                // A failure to get the room service is logged and turned into null. The layout
                // update is then skipped, but the stat forwarding below still runs.
                val roomService: RoomSessionManager? = try {
                    RoomSession.getRoomService()
                } catch (e: Exception) {
                    LogFacade.error(RoomSession.sessionTag, RoomUtilKt.getStackTraceText(e))
                    null
                }
                if (roomService != null) {
                    try {
                        roomService.setLayout(isLastState, newState)
                    } catch (e: RemoteException) {
                        LogFacade.error(RoomSession.sessionTag, RoomUtilKt.getStackTraceText(e))
                    }
                }
                // Stats are forwarded only when isLastState is the current sid or 0.
                if (c.sid() == isLastState || isLastState == 0) {
                    AudienceLiveStatBase.getInstance()
                        .onStatEventPair(newState, cookie)
                    OwnerStatTracker.getInstance()
                        .onEventPair(newState, cookie)
                }
            } else if (cookie == 1 || cookie == 14) {
                val now = SystemClock.uptimeMillis()
                // re-get media server info
                val translatesDisabled = (isLastState == 1)
                val channelInfo = RoomRegetInfo(c.sid(), "")
                LogHelper.info(
                    TAG,
                    "handle notify EVENT_MEDIA_REGET_MS_LIST, isAudio:true, updateVersion:" + translatesDisabled + " info:" + channelInfo
                )

                // Example: lastRegetTime 10000 and now 12500 differ by 2500, which is at most
                // 3000, so the call is dropped. A roomId of 0 is always dropped.
                if (lastRegetTime != 0L && (now - lastRegetTime) <= 3000 || c.roomId() == 0L) {
                    LogHelper.info(
                        TAG,
                        "handle notify EVENT_MEDIA_REGET_MS_LIST too often, isAudio:true, info:" + channelInfo
                    )
                    return
                }
                try {
                    val vid = c.roomId()
                    channelInfo.isNeedAudio = true
                    channelInfo.isUpdateVersion = translatesDisabled

                    val roomService = RoomSession.getRoomService()
                    if (roomService != null) {
                        try {
                            roomService.rejoinRoom(vid, channelInfo)
                        } catch (e: RemoteException) {
                            LogFacade.error(RoomSession.sessionTag, RoomUtilKt.getStackTraceText(e))
                        }
                    }
                    // Updated even when no room service is available, so the 3000 ms throttle
                    // still applies. It is not updated when building or sending the request
                    // throws.
                    lastRegetTime = now
                } catch (e: Exception) {
                    LogFacade.error(TAG, "regetMediaChannel for MS error", e)
                }
                return
            } else if (cookie == 2) {
                // Here newState is used as the sid, and isLastState == 1 sets the last flag.
                var regetInfo =
                    RoomRegetInfo(newState, "", true, false, isLastState == 1)
                roomComponents?.controllers?.onEvent(41, regetInfo)
                return
            } else if (cookie == 85 || cookie == 86 || cookie == 87 || cookie == 17 || cookie == 18 || cookie == 19) {
                // 低16位为数值，高位为类型
                val value = (0xffff and isLastState).toShort()
                val type = (isLastState shr 16).toByte()
                // Each code feeds the same event to both trackers. Each tracker decides on its own
                // whether it is running.
                when (cookie) {
                    17 -> {
                        AudienceLiveStatBase.getInstance()
                            .onStatEventByte(newState, type, value)
                        OwnerStatTracker.getInstance()
                            .onEventLevel(newState, type, value)
                    }

                    18 -> {
                        AudienceLiveStatBase.getInstance()
                            .onStatEventExtra(newState, type, value)
                        OwnerStatTracker.getInstance()
                            .onEventReport(newState, type, value)
                    }

                    19 -> {
                        AudienceLiveStatBase.getInstance()
                            .onStatEventShort(newState, value)
                        OwnerStatTracker.getInstance()
                            .onEventCount(newState, value)
                    }

                    85 -> {
                        AudienceLiveStatBase.getInstance()
                            .onStatEventByteB(newState, type, value)
                        OwnerStatTracker.getInstance()
                            .onEventByteShort(newState, type, value)
                    }

                    86 -> {
                        AudienceLiveStatBase.getInstance()
                            .onStatEventExtraB(newState, type, value)
                        OwnerStatTracker.getInstance()
                            .onStatEvent(newState, type, value)
                    }

                    87 -> {
                        AudienceLiveStatBase.getInstance()
                            .onStatEventShortB(newState, value)
                        OwnerStatTracker.getInstance()
                            .onCountShort(newState, value)
                    }
                }
            }
        } else {
            LogFacade.warn(TAG, "room session already finished.")
        }
    }

    override fun onStarted() {
        roomListener?.onPkEnded()
    }


    /**
     * Runs under MediaDirector's lock. It writes the redirected server list into the cached server
     * info, unless the session is valid and the ids differ.
     */
    override fun onAudioDataReceived(
        status: Int,
        msList: java.util.ArrayList<*>?,
        timestamp: Long,
        mSid: Int,
        mCookie: ByteArray?,
        redirectorType: Int,
    ) {
        val TAG: String = MediaDirector.logTag
        val director = MediaDirector.instance
        synchronized(director.lock) {
            // Needs a non-empty list and existing cached server info; otherwise only a log line is
            // written.
            if (msList != null && msList.size != 0 && director.cachedServerInfo != null) {
                // Takes the low 32 bits of roomId as an Int. For example, roomId 0x1_0000_0005
                // gives 5, and 5 must equal mSid for the update to proceed.
                val sidIn = (RoomHelper.getSessionState().roomId() and 0xffffffffL).toInt()
                if (RoomHelper.getSessionState().isValid() && sidIn > 0 && sidIn != mSid) {
                    LogHelper.info(TAG, "handleRedirectorMs invalid sid, return")
                } else {
                    LogHelper.info(
                        TAG,
                        "handleRedirectorMs sid:" + (0xffffffffL and mSid.toLong()) + "update msDirectorIPInfo to:" + msList
                    )
                    val serverInfo = director.cachedServerInfo!!
                    serverInfo.mSid = mSid
                    serverInfo.mMediaProxyInfo = MediaDirector.toProxyInfo((msList))
                    // Stored in whole seconds. For example, 12345678 ms becomes 12345.
                    serverInfo.cachedTs = (System.currentTimeMillis() / 1000).toInt()
                    serverInfo.mTimestamp = timestamp.toInt()
                    serverInfo.setIsFromRedirect(true)
                    // The cookie is replaced only when non-empty; otherwise the previous cookie
                    // stays.
                    if (mCookie != null && mCookie.size > 0) {
                        serverInfo.mCookie = mCookie
                        director.cachedCookie = mCookie
                    }
                    RoomHelper.getSessionState().getLoginStat().msCacheType = "redirector"
                }
            } else {
                LogHelper.info(
                    TAG,
                    "handleRedirectorMs invalid msDirector info or no cached director, return"
                )
            }
        }
        // Runs outside the lock whether or not the cache was updated. The mode-change notification
        // and the redirector timestamp are always issued.
        RoomHelper.getSessionState().getLoginStat().msCacheType = "redirector"
        roomListener?.onModeChanged(redirectorType.toShort(), true)
        val c = sessionState
        c?.markMediaSvrRedirectorTime(true, redirectorType)
    }

    /**
     * 处理MS的连接与媒体事件
     */
    override fun onNetworkQualityChanged(cookie: Int, state: Int) {
        if (mediaService().getSdkConfig().mode == 2) {
            return
        }
        LogFacade.info(
            TAG, "onMSSDKStatusChange:true," + cookie + "," + state
        )
        val c = sessionState
        if (c != null && c.isValid()) {
            if (state == 59) {
                LogFacade.warn(TAG, "notify onVideoOrientationFlagChanged")
                roomListener?.onPkStarted()
            } else if (state == 53) {
                LogFacade.warn(TAG, "notify onVideoMixInfoChanged")
                roomComponents?.controllers?.onEvent(23, cookie)
            } else if (state == 78) {
                LogFacade.warn(TAG, "notify onVideoMixInfoChanged in media thread")
                roomComponents?.controllers?.onEvent(40, cookie)
            } else if (state == 3) {
                LogFacade.error(TAG, "onRecorderError")
                roomListener?.onScreenShareChanged(false)
            } else if (state == 10) {
                LogFacade.info(TAG, "onInterceptAudioComplete")
            } else if (state == 63) {
                LogFacade.info(TAG, "onFirstIFrameForInterceptVideoRecv")
            } else if (state == 9) {
                LogFacade.info(TAG, "notify MEDIA_FIRST_PACKET_SENDED")
                firstPacketSent = true
            } else if (state == 6) {
                LogFacade.info(TAG, "notify FIRST_VOICE_PLAYED")

                // Only the first FIRST_VOICE_PLAYED time is kept.
                if (c.getLoginStat().firstVoicePlay == 0L) {
                    c.getLoginStat().firstVoicePlay = SystemClock.uptimeMillis()
                }
            } else if (state == 7) {
                LogFacade.info(TAG, "notify FIRST_VOICE_ARRIVED")
                val y = AudienceLiveStatBase.getInstance()
                if (y.running && y.firstVoiceRecvMillis == 0L) {
                    y.firstVoiceRecvMillis = SystemClock.uptimeMillis()
                    BaseLiveStat.recordTimestamp(y.firstVoiceRecvMillis, "mFirstVoiceRecvTs")
                }
                LogHelper.info(
                    AudienceLiveStatBase.logTag,
                    "markFirstVoiceRecv mIsInited:" + y.running + ", mFirstVoiceRecvTs:" + y.firstVoiceRecvMillis
                )
            } else if (state != 4 && state != 8 && cookie != 3) {
                if (cookie == 4) {
                    if ((state < 11 || state > 13) && c.onMediaReconnecting()) {
                        roomListener?.onConnecting()
                    }
                } else if (cookie == 1 && (state < 11 || state > 13)) {
                    LogFacade.error(TAG, "notify MS_DISCONNECTED.")
                    if (c.isMyRoom()) {
                        LogFacade.error(TAG, "MS disconnected, live ends for room owner.")
                    }
                    roomListener?.onVideoChanged(true)
                }
            } else if (c.mediaState() != 12) {
                // 媒体连接建立
                val y1: BaseLiveStat = OwnerStatTracker.getInstance()
                val service = mediaService()
                if (y1.running) {
                    service.collectStat(y1, y1.getStatType())
                }
                val y2: BaseLiveStat = AudienceLiveStatBase.getInstance()
                val service1 = mediaService()
                if (y2.running) {
                    service1.collectStat(y2, y2.getStatType())
                }
                c.onMediaEstablished(state == 8)
                val y3: BaseLiveStat = OwnerStatTracker.getInstance()
                if (y3.running && y3.startMs == 0L) {
                    y3.startMs = SystemClock.uptimeMillis()
                    BaseLiveStat.recordTimestamp(y3.startMs, "mMsConnectedTs")
                }
                val y4: BaseLiveStat = AudienceLiveStatBase.getInstance()
                if (y4.running && y4.startMs == 0L) {
                    y4.startMs = SystemClock.uptimeMillis()
                    BaseLiveStat.recordTimestamp(y4.startMs, "mMsConnectedTs")
                }
                // The media login is completed here only if the room state is not 2 and entering
                // the room has not fully succeeded. onRoomEntered and onMsConnected still run
                // either way.
                if (c.roomState() != 2 && !c.isEnterRoomProcessAllSuccess()) {
                    c.onMediaLogined("onMSSDKStatusChange")
                    OwnerStatTracker.getInstance().recordMediaLoginTime()
                    AudienceLiveStatBase.getInstance().recordMediaLoginTime()
                    roomListener?.onKicked(c.roomState())
                }
                roomListener?.onRoomEntered()
                audioController().onMsConnected()
            }
            AudienceLiveStatBase.getInstance()
                .onStatEventPair(cookie, state)
            OwnerStatTracker.getInstance()
                .onEventPair(cookie, state)
        } else {
            LogFacade.warn(TAG, "room session already finished.")
        }
    }

    /**
     * 处理MS调度结果：PK模式下通知事件，否则重新登录媒体
     */
    override fun onRemoteVideoChanged(status: Int, uid: Int, sid: Int, resCode: Short, isPkMode: Boolean) {
        val now = SystemClock.uptimeMillis()
        val ljms = lastReJoinTime
        LogHelper.warn(
            TAG,
            "onMSSDKDirectorRes() called with: isAudio = true, status = " + status
                    + ", uid = " + uid + ", sid = " + sid
                    + ", resCode = " + resCode + ", now = " + now
                    + ", lastReJoinTime = " + ljms + ", isPkMode = " + isPkMode
        )
        if (isPkMode) {
            val lastPk = lastPkEventTime
            if (lastPk == 0L || (now - lastPk) > 3000) {
                roomComponents?.controllers?.onEvent(43, false, sid)
                lastPkEventTime = now
                if (500 <= resCode && resCode < 600) {
                    MediaDirector.instance.logStep("onMSSDKDirectorRes.1")
                }
                return
            }
        }
        // reJoin
        val c = sessionState
        if (c != null && !isPkMode) {
            val lastReJoin = lastReJoinTime
            if ((lastReJoin == 0L || (now - lastReJoin) > 3000) && c.roomId() != 0L) {
                var stat: StartupTimings
                try {
                    val tt = mediaService()
                    tt.leaveChannel(false)
                    // The current channel is left before logging in again.
                    RoomSession.loginRoomMedia(c.roomId(), false, c.isMyRoom(), false, true)
                    stat = c.getLoginStat()
                    stat.mediaLoginTime = 0L
                    stat.msConnectTime = 0
                    stat.vsConnectTime = 0
                    stat.firstIFrame = 0
                    stat.firstVideoPacket = 0L
                    stat.firstIFrameAssembled = 0
                    stat.firstVoicePlay = 0L
                    stat.isCached = false
                    stat.msCacheType = ""
                    stat.vsCacheType = ""
                    stat.msRedirectorCount = 0
                    stat.vsRedirectorCount = 0
                    // The throttle time is set only if every step above succeeds. A thrown
                    // exception allows an immediate retry, yet onLevelChanged below is still
                    // called.
                    lastReJoinTime = now
                    c.markMediaSvrInfoCached(false)
                    c.markMediaSvrInfoCacheType("", "")
                } catch (e: Exception) {
                    LogFacade.error(TAG, "loginRoomMedia fail", e)
                }
                // Response codes 500 to 599 also record a director step.
                if (500 <= resCode && resCode < 600) {
                    MediaDirector.instance.logStep("onMSSDKDirectorRes.2")
                }
                roomListener?.onLevelChanged(resCode)
            }
        }
    }

    override fun onStopped() {
        roomListener?.onRoomClosed()
    }
}
