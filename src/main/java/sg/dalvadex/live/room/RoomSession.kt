/*
 * RoomSession is the process-wide singleton, created lazily through INSTANCE_HOLDER, that takes
 * the user into a live room, keeps them there and takes them out again. enterRoom3 sets up
 * sessionState, registers receivers, starts the owner or audience stat tracker, logs into the room
 * service and into room media (from a prefetched or director-cached server info when one exists),
 * then starts the controllers. Room-service callbacks such as onRoomJoined, onMediaStreamChanged,
 * onMediaServerAssigned and onStreamState update the same sessionState, and failures go through
 * onSessionError into leaveRoom(error, from) and then leaveRoom3, which undoes the enter steps.
 * The helper objects share sessionState, the listener dispatcher and this only after initSession
 * has wired them, so enterRoom3 and leaveRoom3 call it first whenever mediaSdkBridge is still
 * null. Media SDK work such as preparing, starting, switching app type and leaving a channel is
 * queued as MediaTaskManager tasks.
 */
package sg.dalvadex.live.room

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import kotlin.jvm.internal.Ref
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppStateReceiverHolder
import sg.cymeza.voicechat.ConnectivityListener
import sg.dalvadex.live.room.controllers.ControllerDeps
import sg.cymeza.voicechat.ControllerHolder
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.GlobalRoomListener
import sg.cymeza.voicechat.ISessionCallback
import sg.cymeza.voicechat.KickOffReceiverHolder
import sg.cymeza.voicechat.LeakLogger
import sg.cymeza.voicechat.LeaveChannelTask
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LoginSessionTask
import sg.cymeza.voicechat.MediaConfigController
import sg.cymeza.voicechat.MediaController
import sg.cymeza.voicechat.MediaDirector
import sg.cymeza.voicechat.PrefetchManager
import sg.cymeza.voicechat.MediaRegetTask
import sg.cymeza.voicechat.MediaSdkManagerHolder
import sg.cymeza.voicechat.ForegroundServiceController
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.MediaSwitchTask
import sg.cymeza.voicechat.MediaTask
import sg.cymeza.voicechat.MediaTaskManager
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.PendingMediaInfo
import sg.cymeza.voicechat.PrepareSdkTask
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.RequestHandler
import sg.cymeza.voicechat.ConfigHolder10
import sg.cymeza.voicechat.RoomComponents
import sg.cymeza.voicechat.RoomErrors
import sg.cymeza.voicechat.SessionHandler
import sg.cymeza.voicechat.RoomInitializeInfo
import sg.cymeza.voicechat.RoomLoginHandler
import sg.cymeza.voicechat.RoomSession as RoomServiceClient
import sg.cymeza.voicechat.RoomSessionListener
import sg.cymeza.voicechat.RoomUiCallback
import sg.cymeza.voicechat.RoomUtilKt
import sg.cymeza.voicechat.RoomMediaLoginHandler
import sg.cymeza.voicechat.TraceBegin
import sg.cymeza.voicechat.TraceEnd
import sg.cymeza.voicechat.SwitchTaskRunnable
import sg.cymeza.voicechat.UiThreadUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.room.components.OwnerStatusHandler
import sg.dalvadex.live.room.components.OwnerStatusObserverProtocol
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper
import sg.dalvadex.live.room.controllers.ControllerContext
import sg.dalvadex.live.room.controllers.ControllerManager
import sg.dalvadex.live.room.data.JumpRoomInfo
import sg.dalvadex.live.room.data.MediaSrcInfo
import sg.dalvadex.live.room.data.RoomDetail
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.stat.BaseLiveStat
import sg.dalvadex.live.room.stat.OwnerStatTracker
import sg.dalvadex.live.room.utils.EnterRoomProcess
import sg.dalvadex.mediasdk.MediaSdkAccess
import sg.dalvadex.mediasdk.MediaSdkManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * 房间会话管理器
 */
class RoomSession : ISessionCallback.Stub(), ISessionOperate, RoomComponents, ControllerContext.Host, ControllerDeps {

    /**
     * Backs the enabled property; enterRoom3 and leaveRoom3 both reset it to false.
     */
    @JvmField
    var roomEntered = false

    /** Why the next room is entered; set to 3 by the room switcher (swipe / auto switch to the next room) before enterRoom. */
    @JvmField
    var enterReason: Int = 0

    /**
     * Reset to false at the very end of leaveRoom3, together with the other per-room flags.
     */
    @JvmField
    var leaveFlag = false

    /**
     * Application context stored by initSession, used to register and unregister the app-state
     * receiver and to start the controllers; while it is null, enterRoom3 skips the receiver
     * registration.
     */
    @JvmField
    var context: Context? = null

    /**
     * Created in initSession, started by enterRoom3 and stopped by leaveRoom3; the null-safe calls
     * make both steps do nothing before initSession has run.
     */
    @JvmField
    var mediaController: MediaController? = null

    /**
     * Set by initSession to the global room UI callback; enterRoom3 and leaveRoom3 treat a null
     * value as "initSession has not run yet", and it also gates the country-code lookup and the
     * preload check in setHoldingMedia.
     */
    @JvmField
    var mediaSdkBridge: RoomSessionListener? = null

    /**
     * Fans room events out to the registered IRoomListener objects; initSession hands this same
     * dispatcher to ownerStatusHolder, mediaSdkManager and sessionLoginManager, so their events
     * reach the same listeners.
     */
    @JvmField
    val roomListenerDispatcher: RoomListenerDispatcher

    /**
     * Built with this as its host; initSession calls initControllers, enterRoom3 ends with
     * startControllers and leaveRoom3 calls stopControllers.
     */
    @JvmField
    val controllerManager: ControllerManager

    /**
     * Holds the receiver for the kick-off and local-logout broadcasts; its registered flag lets
     * initSession register it once however often it runs.
     */
    @JvmField
    val kickOffReceiverHolder: KickOffReceiverHolder

    /**
     * Keeps the main-thread handler and the pending two-minute exit runnable used by
     * setForeground; leaveRoom3 cancels that runnable.
     */
    @JvmField
    val foregroundTracker: RoomForegroundTracker

    /**
     * Its protocolObserver exists only after initSession and gates leaveSession and
     * setOwnerStatusPush; its roomId field is the baseline that ping timestamps are compared with
     * in onStreamState, and reset and leaveRoom3 set it back to 0.
     */
    @JvmField
    val ownerStatusHolder: OwnerStatusHandler

    /**
     * Receiver for the app's background and foreground broadcasts; enterRoom3 registers it and
     * leaveRoom3 unregisters it, and the registered flag keeps those two calls paired.
     */
    @JvmField
    val appStateReceiverHolder: AppStateReceiverHolder

    /**
     * Passed into a ConfigHolder10 that enterRoom3 dispatches on every call, including calls for
     * the room already entered.
     */
    @JvmField
    val roomEventPublisher: SessionHandler

    /**
     * Wraps the media service, the audio controller, the media task manager and the holdingMedia
     * flag; the roomContext property exposes the same object.
     */
    @JvmField
    val mediaSdkManager: ControllerHolder

    /**
     * Keeps the room-login state: the retry delay and retry task, the reloginingMedia guard, and
     * the session, listener and component references that initSession sets.
     */
    @JvmField
    val sessionLoginManager: RoomMediaLoginHandler

    /** 房间状态 */
    override val sessionState: SessionState

    /**
     * One-shot slot: the cached-media path in enterRoom3 fills it before preparing the SDK, and
     * takePendingMediaInfo empties it with getAndSet(null), so only one reader ever receives a
     * given record.
     */
    @JvmField
    val pendingMediaInfo: AtomicReference<PendingMediaInfo?>

    // 房间离开状态
    @JvmField
    var leavingState: ISessionOperate.LeavingRoomState

    /**
     * Wrapped in a ConnectivityListener that initSession registers with MediaSdkManagerHolder.
     */
    @JvmField
    val sessionEventListener: SessionEventListener

    /**
     * enterRoom3 calls its enterRoom step before sessionState.init and its loginRoom step just
     * before the room-service login, in that order.
     */
    @JvmField
    val enterRoomProcess: EnterRoomProcess

    /**
     * -1 means not set; onRoomJoined stores the audience room mode here after a join,
     * setNetworkState also writes it, and leaveRoom3 sets it back to -1. onRoomJoined computes its
     * mode-changed flag only while the value is not -1.
     */
    @JvmField
    var pendingRoomMode: Int

    /** Lets the enter-room process complete on a connected video without waiting for its first I-frame. */
    @JvmField
    var allowNoIFrame = false

    /**
     * One main-looper Handler is shared by the foreground tracker, the ControllerHolder and the
     * login handler, so their delayed retries, timers and posts all run on the main thread.
     */
    init {
        val handler = Handler(Looper.getMainLooper())
        roomListenerDispatcher = RoomListenerDispatcher()
        controllerManager = ControllerManager(this)
        kickOffReceiverHolder = KickOffReceiverHolder(this)
        foregroundTracker = RoomForegroundTracker(handler)
        ownerStatusHolder = OwnerStatusHandler()
        appStateReceiverHolder = AppStateReceiverHolder()
        roomEventPublisher = SessionHandler(this)
        mediaSdkManager = ControllerHolder(handler)
        sessionLoginManager = RoomMediaLoginHandler(handler)
        sessionState = SessionState()
        pendingMediaInfo = AtomicReference()
        leavingState = ISessionOperate.LeavingRoomState.NOT_LEAVING
        sessionEventListener = SessionEventListener(this)
        enterRoomProcess = EnterRoomProcess()
        pendingRoomMode = -1
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance still
         * create a single RoomSession.
         */
        @JvmField
        val INSTANCE_HOLDER: Lazy<RoomSession> = lazy { RoomSession() }

        @JvmField
        val TAG: String = RoomSessionLiveConfig.TAG

        @JvmStatic
        fun getInstance(): RoomSession {
            return INSTANCE_HOLDER.value
        }
    }

    /**
     * The interface views all resolve to objects held here: roomContext is mediaSdkManager, room
     * and roomInfo are this, and both primary and secondary controllers come from the one
     * controllerManager.
     */
    override val roomContext: ControllerHolder
        get() = mediaSdkManager
    override val roomInfo: RoomSession
        get() = this
    override fun getRoom(): RoomSession = this
    override fun getControllers(): ControllerManager = controllerManager
    override fun getSecondaryControllers(): ControllerManager = controllerManager
    /**
     * True from the first steps of leaveRoom3 until its last line sets NOT_LEAVING again.
     */
    override fun isLeaving(): Boolean =
        leavingState != ISessionOperate.LeavingRoomState.NOT_LEAVING

    override fun onRoomAttrChanged(type: Int, attrs: Map<*, *>?, isFull: Boolean) {
        val callback = RoomUiGlobals.roomUiCallback!!
        attrs as Map<String, String>
    }

    /**
     * Acts only when the session is valid and the push is for the current room: the reserve map
     * goes into the data cache under "ban_ext_info" and the room is left through onSessionError.
     * Push type 11 gives error 21 from "handleRoomBanned.1"; any other push type, such as 3, gives
     * error 6 from "handleRoomBanned.2".
     */
    override fun onMemberData(pushType: Int, roomId: Long, reserve: Map<*, *>?) {
        val liveRoomState = this.sessionState
        if (liveRoomState.isValid() && liveRoomState.roomId() == roomId) {
            val logMessage = "stop live for banned:" + roomId + "pushType = " + pushType + "reserve" + reserve
            YYLog.info(TAG, logMessage)
            controllerManager.dataCacheController().putData(reserve, 1, "ban_ext_info")
            val error: Int
            val from: String
            if (pushType == 11) {
                error = 21
                from = "handleRoomBanned.1"
            } else {
                error = 6
                from = "handleRoomBanned.2"
            }
            onSessionError(error, from)
        }
    }

    /** Logs a named event of the current room, with the caller's stack when withStack is set. */
    fun recordEvent(name: String, withStack: Boolean) {
        val stack = if (withStack) ", trace = " + RoomUtilKt.stackTrace() else ""
        LogFacade.info(TAG, "event " + name + " room=" + sessionState.roomId() + stack)
    }

    /**
     * The order matters: listeners get onUserJoined with code 0, the broadcaster flag is cleared,
     * both stat trackers stop with event code 0, and the room is left without keeping media.
     * onJumpRequested fires only after leaveRoom3 has reset the session, so a listener that starts
     * the next room finds no old room in place.
     */
    override fun jumpToRoom(jumpRoomInfo: JumpRoomInfo?) {
        MediaTopics.LEAVE.i(TAG, "leaveRoomAndJump, info = $jumpRoomInfo")

        val liveRoomState = this.sessionState
        val roomId = liveRoomState.roomId()
        roomListenerDispatcher.onUserJoined(0, roomId)
        liveRoomState.setLiveBroadcasterInRoom(false)
        OwnerStatTracker.getInstance().stopWithEventCode(0, mediaSdkManager.mediaService())
        AudienceLiveStatBase.getInstance().stopWithEventCode(0, mediaSdkManager.mediaService())
        // leaveRoom3 resets sessionState, so the room id is read here, while the old room is still
        // current.
        leaveRoom3(liveRoomState.roomId(), false, "leaveRoomAndJump")

        roomListenerDispatcher.onJumpRequested(jumpRoomInfo)
    }

    /**
     * Handles the room-login answer. An answer is dropped when no login session exists or it is
     * for another room, and an owner-uid mismatch ends the room with error 33 when that setting is
     * on. On result 0 the room detail is copied into the session, stats are stamped and, for the
     * audience, the room mode and media app type are updated; the rest runs in RoomLoginHandler,
     * either at once or from a queued LoginSessionTask. Non-zero results map to session errors,
     * and unlisted results end with error 1.
     */
    override fun onRoomJoined(
        result: Int,
        gid: Long,
        sid: Int,
        mode: Int,
        roomProperty: Int,
        roomDetail: RoomDetail,
        mediaServerInfo: MediaSrcInfo?,
        broadcastExtraInfo: Map<*, *>?,
        isReLogin: Boolean
    ) {
        val loginProcess = sessionLoginManager
        // Relogin answers are logged under the REJOIN topic and first logins under JOIN.
        val logger = MediaTopics.JOIN.select(MediaTopics.REJOIN, isReLogin)
        val minClientVersion = roomDetail.minClientVersion
        val multiRoomType = roomDetail.multiRoomType
        val roomSessionId = roomDetail.roomSessionId
        val persistSessionId = roomDetail.persistRoomSessionId
        val familyId = roomDetail.familyId
        val familyElderUid = roomDetail.familyElderUid
        val loginTag = RoomMediaLoginHandler.logTag

        // The sid is masked to 32 bits so it prints unsigned: a sid of -1 logs as 4294967295.
        logger.i(
            loginTag,
            "handleLoginRoomSession:" + result + ", gid:" + gid + ", sid:" + (sid.toLong() and 0xffffffffL) +
                ", roomMode:" + mode + ", roomProperty:" + roomProperty + ", mediaSrcInfo:" + mediaServerInfo +
                ", minClientVersion:" + minClientVersion + ", multiRoomType " + multiRoomType +
                ", RoomSessionId:" + roomSessionId + ", PersistRoomSessionId:" + persistSessionId +
                ", getFamilyId:" + familyId + ", getFamilyElderUid:" + familyElderUid
        )
        LogFacade.info(loginTag, "handleLoginRoomSession: detail = $roomDetail")
        // Without a login session nothing can be updated, so the answer is dropped.
        val k = loginProcess.session ?: return
        // An answer for a room other than the one being logged into, such as a late reply for a
        // previous room, is ignored.
        if (k.roomId() != gid) {
            return
        }
        roomDetail.isRejoin = isReLogin
        // A serverOwnerUid of 0 skips the owner check; any other value must equal the session's
        // owner uid, unless the reporting setting is off.
        if (roomDetail.serverOwnerUid != 0 && k.ownerUid() != roomDetail.serverOwnerUid &&
            RoomUiGlobals.settings2.reportStopReasonOwnerUidNotMatch()
        ) {
            loginProcess.mediaSdk?.room?.onSessionError(33, "login.serverOwnerUid")
            return
        }
        if (result == 0) {
            val roomModeChanged = Ref.BooleanRef()
            // Only bit 4 of roomProperty decides isVoiceRoom: property 6 gives 6 and 4 = 4, so a
            // voice room, while property 3 gives 0.
            val voiceFlag = roomProperty and 4
            val isVoiceRoom = voiceFlag == 4
            val isPhoneGameLive = mode == 2
            logger.i(
                loginTag,
                "handleLoginRoomSession Success (" + mode + ") roomProperty ==> isTextForbid:" +
                    roomDetail.isTextForbid + ", isOwnerInRoom:" + roomDetail.isOwnerInRoom +
                    ", isOwnerAbsent:" + roomDetail.isOwnerAbsent + ", isPcMicLink:" +
                    roomDetail.isResumePcMicLink + ", isVoiceRoom:" + isVoiceRoom
            )
            // A successful login resets the retry delay to 8000 ms and removes any queued retry,
            // so a retry scheduled after an earlier result-13 failure does not log in again.
            loginProcess.retryDelayMs = 8000
            loginProcess.uiHandler.removeCallbacks(loginProcess.retryTask)
            k.onSessionLogined()

            val ownerStat: BaseLiveStat = OwnerStatTracker.getInstance()
            // The roomLoginTime == 0 check stamps the login time once per stat run; a later
            // relogin leaves the first stamp in place.
            if (ownerStat.running && ownerStat.roomLoginTime == 0L) {
                ownerStat.roomLoginTime = SystemClock.uptimeMillis()
                BaseLiveStat.recordTimestamp(ownerStat.roomLoginTime, "mSessionLoginTs")
            }

            val liveStat: BaseLiveStat = AudienceLiveStatBase.getInstance()
            if (liveStat.running && liveStat.roomLoginTime == 0L) {
                liveStat.roomLoginTime = SystemClock.uptimeMillis()
                BaseLiveStat.recordTimestamp(liveStat.roomLoginTime, "mSessionLoginTs")
            }

            // 更新状态
            if (!roomDetail.ignoreTextForbid) {
                // When ignoreTextForbid is set, the session keeps its current text-forbid flag.
                k.setTextForbid(roomDetail.isTextForbid)
            }
            // The session becomes a manager when its own uid is in the admin list; the list is
            // copied into a new ArrayList, so later changes to roomDetail.admins do not alter the
            // session's list.
            k.setIsManager(roomDetail.admins.contains(k.selfUid()))
            k.setManagerList(ArrayList(roomDetail.admins))
            k.setServerGroup(roomDetail.serverGroup)
            k.setServerOwnerUid(roomDetail.serverOwnerUid)
            k.setBroadcastExtraInfo(broadcastExtraInfo as Map<String, String>?)
            k.setRoomSessionId(roomDetail.roomSessionId)
            k.setPersistSessionId(roomDetail.persistRoomSessionId)

            AudienceLiveStatBase.getInstance().setRoomSessionId(roomDetail.roomSessionId)
            AudienceLiveStatBase.getInstance().setPersistSessionId(roomDetail.persistRoomSessionId)
            OwnerStatTracker.getInstance().updateRoomSessionId(roomDetail.roomSessionId)
            OwnerStatTracker.getInstance().setPersistSessionId(roomDetail.persistRoomSessionId)

            // The owner only takes the live start time; room mode, broadcaster flags, voice flag
            // and multi-room type are updated for the audience only.
            if (k.isMyRoom()) {
                k.setLiveStartTime(roomDetail.liveStartTime)
            } else {
                val oldRoomProperty = k.getRoomProperty()
                val oldRoomMode = k.getRoomMode()
                k.setWatchStartTime(roomDetail.watchStartTime)
                k.setRoomMode(mode)
                k.setLiveBroadcasterAbsent(roomDetail.isOwnerAbsent)
                k.setVoiceRoom(isVoiceRoom)
                k.setMultiRoomType(roomDetail.multiRoomType)
                if (!roomDetail.isOwnerInRoom) {
                    k.setLiveBroadcastEnded()
                }

                // The prefetch cache is keyed by the low 32 bits of the room id, as in enterRoom3:
                // gid 0x100000005 looks up key 5.
                val cachedInfo = PrefetchManager.INSTANCE.getCachedMediaInfo((gid and 0xffffffffL).toInt())
                cachedInfo?.setIsPhoneGameLive(isPhoneGameLive)
                val multiLive = k.isMultiLive()
                val newAppType: Int
                val oldAppType: Int
                // Multi-live rooms switch to app type 2, with old type 3 for a voice room and 2
                // otherwise; all other rooms use 4 for both. enterRoom3 uses the same mapping
                // before the login answer arrives.
                if (multiLive) {
                    newAppType = 2
                    oldAppType = if (isVoiceRoom) 3 else 2
                } else {
                    newAppType = 4
                    oldAppType = 4
                }
                loginProcess.mediaSdk?.room?.switchMediaSdkAppType(newAppType, oldAppType, false, multiLive)
                val components = loginProcess.mediaSdk
                // The mode-changed flag is computed only when pendingRoomMode was already set, or
                // when no components are wired; it becomes true when the room mode or the voice
                // bit changed, for example old mode 0 and new mode 2.
                if (components == null || components.room.pendingRoomMode != -1) {
                    roomModeChanged.element =
                        oldRoomMode != k.getRoomMode() || (4 and oldRoomProperty) != voiceFlag
                }
                // The mode is kept here so that the next join answer can be compared with it.
                loginProcess.mediaSdk?.room?.pendingRoomMode = k.getRoomMode()
            }
            k.setLiveBroadcasterInRoom(roomDetail.isOwnerInRoom)
            val dirtyMicUid = roomDetail.dirtyMicUid
            // Controllers get event 21 with the dirty mic uid and media source info; leaveSession
            // then pushes the owner status it derives from the updated session to the UI.
            loginProcess.mediaSdk?.controllers?.onEvent(21, dirtyMicUid, true, mediaServerInfo)
            loginProcess.mediaSdk?.room?.leaveSession()

            // The owner status byte is 0 when the owner is not in the room, 2 when in the room but
            // absent, and 1 when present.
            val ownerStatus = (if (roomDetail.isOwnerInRoom) (if (roomDetail.isOwnerAbsent) 2 else 1) else 0).toByte()
            AudienceLiveStatBase.getInstance().liveStat.ownerStatus = ownerStatus
            val audienceStat = AudienceLiveStatBase.getInstance()
            val roomMode = k.getRoomMode()
            val currentRoomProperty = k.getRoomProperty()
            val currentMultiRoomType = roomDetail.multiRoomType
            // This parameter log is written only in non-release builds.
            if (!RoomSessionLiveConfig.RELEASE) {
                YYLog.info(
                    AudienceLiveStatBase.logTag,
                    "setLiveType() called with: roomMode = [" + roomMode + "], roomProperty = [" +
                        currentRoomProperty + "], multiRoomType = [" + currentMultiRoomType + "]"
                )
            }
            audienceStat.setLiveType(1.toByte())
            val audienceStat2 = AudienceLiveStatBase.getInstance()
            k.getRoomMode()
            audienceStat2.setRoomProperty(k.getRoomProperty())
            k.setServerThemeRoom(roomDetail.isThemeRoom)
            AudienceLiveStatBase.getInstance().refreshRoomType()
            AudienceLiveStatBase.getInstance().setThemeRoom(roomDetail.isThemeRoom)
            k.setOwnerOnline(roomDetail.isOwnerOnline)
            k.setOfflineLive(roomDetail.isOfflineLive)

            // RoomLoginHandler holds the rest of the success path. With the media SDK enabled it
            // runs after a queued markMediaSdkLiveType task, and the previous task handle is
            // passed to enqueue and replaced by the returned one; otherwise markLiveType and the
            // handler run at once on this thread.
            val ok = RoomLoginHandler(k, logger, loginProcess, roomDetail, roomModeChanged)
            val session = RoomSession.getInstance()
            val service = session.mediaConfigController()
            if ((service as MediaSdkManager).isMediaSdkEnabled()) {
                val taskManager = MediaTaskManager.getInstance()
                val task = LoginSessionTask(loginProcess, mode, roomProperty, k, ok)
                taskManager.markLiveTypeTask = taskManager.enqueue(taskManager.markLiveTypeTask, "markMediaSdkLiveType", task)
                return
            }
            k.getMultiRoomType()
            loginProcess.markLiveType("handleLoginRoomSession")
            ok.invoke()
            return
        }
        // Each listed result ends the room with its own error code and a tag: 403 gives 6, 423
        // gives 12, 424 gives 13, 405 gives 14, 429 gives 25, 425 gives 18, 428 gives 24, 430
        // gives 26 and 431 gives 30. Result 13 only schedules a retry, and only for the audience.
        when (result) {
            403 -> {
                logger.e(loginTag, "handleLoginRoomSession, room was banned:$gid", null)
                // An "adjust_ban" value of "1" in the extra info marks the ban on both stat
                // trackers before the room is left.
                if ("1" == (broadcastExtraInfo?.get("adjust_ban") as String?)) {
                    AudienceLiveStatBase.getInstance().onAdjustBan()
                    OwnerStatTracker.getInstance().markAdjustBan()
                }
                if (broadcastExtraInfo != null) {
                    // The appeal info is cached under "ban_ext_info_json" only when it is present
                    // and not empty.
                    val appealInfo = broadcastExtraInfo["appeal_info"] as String?
                    if (appealInfo != null && appealInfo.length != 0) {
                        loginProcess.mediaSdk?.secondaryControllers?.dataCacheController()
                            ?.putData(appealInfo, 1, "ban_ext_info_json")
                    }
                }
                loginProcess.mediaSdk?.room?.onSessionError(6, "login.banned")
                return
            }
            // For the owner's own room, result 13 matches no branch and falls through to the
            // generic failure below.
            13 -> if (!k.isMyRoom()) {
                logger.e(loginTag, "handleLoginRoomSession, postSessionRetry", null)
                loginProcess.scheduleRetryLogin()
                return
            }
            423 -> {
                loginProcess.mediaSdk?.room?.onSessionError(12, "login.kickOut")
                return
            }
            424 -> {
                loginProcess.mediaSdk?.room?.onSessionError(13, "login.versionTooLow")
                return
            }
            405 -> {
                loginProcess.mediaSdk?.room?.onSessionError(14, "login.resAccess")
                return
            }
            429 -> {
                loginProcess.mediaSdk?.room?.onSessionError(25, "login.ePassword")
                return
            }
            425 -> {
                loginProcess.mediaSdk?.room?.onSessionError(18, "login.beBlock")
                return
            }
            428 -> {
                loginProcess.mediaSdk?.room?.onSessionError(24, "login.pcLiving")
                return
            }
            430 -> {
                loginProcess.mediaSdk?.room?.onSessionError(26, "login.limitVisitor")
                return
            }
            431 -> {
                loginProcess.mediaSdk?.room?.onSessionError(30, "login.pushDeny")
                return
            }
        }
        // Generic failure: the listener gets the raw result with the stat id of the owner or
        // audience tracker, then the room ends with error 1.
        val statId = (if (k.isMyRoom()) OwnerStatTracker.getInstance() else AudienceLiveStatBase.getInstance()).getStatId()
        loginProcess.roomListener?.onSeatUpdated(result, true, statId)
        loginProcess.mediaSdk?.room?.onSessionError(1, "login.other")
    }

    override fun onMediaServerChanged(sid: Int, info: PYYMediaServerInfo) {
    }

    /**
     * Although named leaveSession, this works out the owner status and pushes it to the UI
     * callback; it does nothing until initSession has created the protocol observer. An invalid
     * session clears both the normal and the theme status.
     */
    override fun leaveSession() {
        if (ownerStatusHolder.protocolObserver != null) {
            val session = RoomHelper.getSessionState()
            if (!session.isValid()) {
                (RoomUiGlobals.roomUiCallback!! as RoomUiCallback).updateOwnerStatus(0, 0, 0L, false)
                (RoomUiGlobals.roomUiCallback!! as RoomUiCallback).updateOwnerStatus(0, 0, 0L, true)
                return
            }
            val roomId = session.roomId()
            var status = 2
            var multiStatus = 0
            val ownerUid: Int
            val state: Byte
            val isThemeLive: Boolean
            val callback: RoomUiCallback
            // Theme live reports the broadcaster uid with status 0 when there is none, 1 when
            // present and 2 when absent.
            if (session.isThemeLive()) {
                ownerUid = session.liveBroadcasterUid()
                val hasOwner = ownerUid != 0
                val broadcasterAbsent = session.isLiveBroadcasterAbsent()
                if (hasOwner) {
                    if (!broadcasterAbsent) {
                        status = 1
                    }
                } else {
                    status = 0
                }
                state = status.toByte()
                callback = RoomUiGlobals.roomUiCallback!! as RoomUiCallback
                isThemeLive = true
            } else {
                val broadcasterInRoom = session.isLiveBroadcasterInRoom()
                val broadcasterAbsent = session.isLiveBroadcasterAbsent()
                val phoneGameLive = session.isPhoneGameLive()
                val multiLive = session.isMultiLive()
                val voiceRoom = session.isVoiceRoom()
                if (broadcasterInRoom) {
                    if (!broadcasterAbsent) {
                        status = 1
                    }
                } else {
                    status = 0
                }
                // Otherwise the base status is 0 when not in the room, 1 when present and 2 when
                // absent, with an owner uid of 0.
                var value = status
                // 手游直播和多人房使用各自的状态值
                if (phoneGameLive) {
                    if (broadcasterInRoom) {
                        multiStatus = if (broadcasterAbsent) 3 else 4
                    }
                    value = multiStatus
                } else if (multiLive) {
                    if (voiceRoom) {
                        if (broadcasterInRoom) {
                            multiStatus = if (broadcasterAbsent) 11 else 12
                        }
                    } else if (broadcasterInRoom) {
                        multiStatus = if (broadcasterAbsent) 5 else 6
                    }
                    value = multiStatus
                }
                state = value.toByte()
                callback = RoomUiGlobals.roomUiCallback!! as RoomUiCallback
                isThemeLive = false
                ownerUid = 0
            }
            callback.updateOwnerStatus(state, ownerUid, roomId, isThemeLive)
        }
    }

    /**
     * Null while the session is invalid; otherwise the audio controller from mediaSdkManager.
     */
    override fun getMediaSession(): ForegroundServiceController? {
        if (!sessionState.isValid()) {
            return null
        }
        return mediaSdkManager.audioController()
    }

    /** Enters the room described by [info]; [reason] is logged. Same as enterRoom3. */
    fun enterRoom(info: RoomInitializeInfo?, reason: String): Int = enterRoom3(info, reason)

    /**
     * Returns the instance id from sessionState.init, the current instance id when the room is
     * already entered or self-entry is redirected, or -1 for null info. Steps in order: lazy init,
     * leave any previous room, initialize state, register receivers, start stats, tell the media
     * service, log into the room, pre-switch the app type for the audience, log into media from a
     * cache or the service, start controllers.
     */
    override fun enterRoom3(info: RoomInitializeInfo?, from: String): Int {
        // The start time gives the enter cost that is handed to the stat tracker.
        val current = System.currentTimeMillis()
        if (info == null) {
            MediaTopics.ENTER.i(TAG, "enterRoom() called with null, from = $from, info = $info")
            return -1
        }
        // initSession runs lazily, so the first enter also wires all helpers.
        if (mediaSdkBridge == null) {
            val appContext = AppContextHolder.getContext()
            initSession(appContext)
        }
        RequestHandler.getInstance().dispatch(ConfigHolder10(roomEventPublisher))
        val currentRoomId = sessionState.roomId()
        val roomId = info.roomId
        // Entering the room already held does not re-enter; listeners get a detail update with
        // code 4, but only once the enter process has fully succeeded.
        if (currentRoomId == roomId) {
            MediaTopics.ENTER.i(
                TAG,
                "entering the same from = " + from + ", room=" + roomId + ", stack = " + RoomUtilKt.stackTrace()
            )
            if (sessionState.isEnterRoomProcessAllSuccess()) {
                roomListenerDispatcher.onRoomDetailUpdated(null, false, 4)
            }
            return sessionState.instanceId()
        }

        sessionState.setIsHost(info.isHost)
        sessionState.setEnterSelf(false)
        // A non-positive room id is only logged, and the enter goes on.
        if (info.roomId <= 0L) {
            MediaTopics.ENTER.e(TAG, "roomId = 0!", null)
        }
        // An audience entry whose owner is the user is handed to a SwitchTaskRunnable on the UI
        // thread; only the host and enter-self flags have been written at this point.
        if (!info.isHost && info.ownerUid == info.selfUid) {
            UiThreadUtils.post(SwitchTaskRunnable(1, info, this))
            return sessionState.instanceId()
        }
        // The source name and page type are cached under "dispatch_id" and "enter_from" for the
        // controllers.
        controllerManager.dataCacheController().putData(info.sourceName, 2, "dispatch_id")
        controllerManager.dataCacheController().putData(info.pageType, 2, "enter_from")
        val logger = MediaTopics.ENTER
        logger.i(TAG, "enterRoom from = $from")
        val trace = RoomUtilKt.stackTrace()
        logger.i(TAG, "enterRoom $info trace=$trace")

        val liveRoomState = this.sessionState
        // A valid previous room that is not merely preparing has its stats stopped and is then
        // left through setHoldingMedia with media kept. If the preload conditions there are not
        // met, only a warning is logged and the previous room is not left.
        if (liveRoomState.isValid() && !liveRoomState.isPreparing()) {
            logger.w(TAG, "leavePreviousRoomIfNeeded() called, previous roomId = " + liveRoomState.roomId())
            val ownerHolder: BaseLiveStat = OwnerStatTracker.getInstance()
            ownerHolder.stopDefault(mediaSdkManager.mediaService())
            AudienceLiveStatBase.getInstance().stopDefault(mediaSdkManager.mediaService())
            setHoldingMedia("leavePreviousRoom", true)
        }

        // The enter process is told first; sessionState.init then returns the new instance id,
        // which is also this method's result and the trace id.
        enterRoomProcess.enterRoom(info)
        // The self uid is logged as unsigned 32-bit.
        logger.d(TAG, "initRoomSession:" + info.roomId + "," + (info.selfUid.toLong() and 0xffffffffL))
        val initRoom = sessionState.init(info)
        mediaController?.start()
        (mediaSdkBridge as RoomUiCallback?)?.setInRoom(true)
        val bridge = mediaSdkBridge
        if (bridge != null && (bridge as RoomUiCallback).bridge != null && info.selfUid != 0) {
            val ownerUid = info.ownerUid
        }

        // The app-state receiver is registered once, and only when initSession has stored a
        // context.
        val receiverHolder = appStateReceiverHolder
        val appContext = context
        if (!receiverHolder.registered && appContext != null) {
            LogFacade.info(AppStateReceiverHolder.TAG, "registerAppReceiver")
            receiverHolder.registered = true
            val filter = IntentFilter()
            filter.addAction("sg.cymeza.voicechat.action_enter_background")
            filter.addAction("sg.cymeza.voicechat.action_become_foreground")
            appContext.applicationContext.registerReceiver(receiverHolder.receiver, filter)
        }
        // The country code is empty when no bridge is set or the lookup returns null; it goes into
        // the header of the stat tracker started below.
        val cc: String =
            (if (mediaSdkBridge == null) null else CountryCodeUtil.getCountryCodeBasedServer(AppContextHolder.getContext(), true))
                ?: ""
        if (!TextUtils.isEmpty(cc)) {
            logger.w(TAG, "updazing country code:$cc")
        }
        val ownerUid = info.ownerUid
        val selfUid = info.selfUid
        val enterRoomId = info.roomId
        val extraInfo = info.broadcastExtraInfo
        // Broadcast extra info replaces the session's copy only when it is not empty.
        if (extraInfo != null && !extraInfo.isEmpty()) {
            sessionState.setBroadcastExtraInfo(extraInfo)
        }
        sessionState.hasTryEnterRoomFromColdStart = true
        // Equal self and owner uids start the owner tracker; any other entry starts the audience
        // tracker, each with the enter cost measured since the method began.
        if (selfUid == ownerUid) {
            logger.i(TAG, "owner stat init liveType = 1")
            val ownerTracker = OwnerStatTracker.getInstance()
            val cost = System.currentTimeMillis() - current
            ownerTracker.start(ownerUid, true, enterRoomId)
            ownerTracker.setEnterCostMs(cost)
            ownerTracker.header.countryCode = cc
            ownerTracker.setStatExtra(info.broadcastExtraInfo)
        } else {
            val audienceTracker = AudienceLiveStatBase.getInstance()
            if (audienceTracker != null) {
                val cost = System.currentTimeMillis() - current
                audienceTracker.start(ownerUid, false, enterRoomId)
                audienceTracker.setEnterCost(cost)
                audienceTracker.header.countryCode = cc
            }
        }
        roomEntered = false
        // Two trace sections are opened, with ids initRoom and initRoom + 1; leaveRoom3 ends the
        // one with id initRoom.
        if (RoomSessionLiveConfig.TRACE_ENABLED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TraceBegin.section(initRoom, "enterroom roomid = " + info.roomId + ", id = " + initRoom)
            TraceBegin.section(initRoom + 1, "start video roomid = " + info.roomId + ", id = " + initRoom)
        }
        val c2 = this.mediaSdkManager
        (c2.mediaService() as MediaSdkManager).onEnterRoom()
        // The stat id of the active tracker goes both to the audio controller and to the data
        // cache under "statid".
        val statId = (if (info.selfUid == info.ownerUid) OwnerStatTracker.getInstance()
        else AudienceLiveStatBase.getInstance()).getStatId().toInt()
        c2.audioController().setStatId(statId)
        controllerManager.dataCacheController().putData(statId, 2, "statid")
        // This session is registered with RoomListenerManager here, and leaveRoom3 clears it again
        // with null.
        RoomListenerManager.updateListener(this, logger)
        // A failing room-service login is only logged: the media login and controller start below
        // still run.
        enterRoomProcess.loginRoom(info)
        val loginProcess = sessionLoginManager
        try {
            RoomServiceClient.loginRoom(loginProcess.buildRoomLoginInfo(false))
            loginProcess.session?.onLoginStarted()
        } catch (e: Exception) {
            MediaTopics.JOIN.e(RoomMediaLoginHandler.logTag, "loginRoomSession fail", e)
        }
        // The audience switches the media app type before the login answer arrives, for example a
        // multi-video voice room gives (2, 3); onRoomJoined applies the same mapping again once
        // the mode is known.
        if (!info.isHost) {
            val isMultiLive = info.isMultiVideo
            val isVoiceRoom = info.isVoiceLive
            val appType: Int
            val mode: Int
            if (isMultiLive) {
                appType = 2
                mode = if (isVoiceRoom) 3 else 2
            } else {
                appType = 4
                mode = 4
            }
            MediaTopics.ENTER.i(
                TAG,
                "preSwitchAppType() called with: appType = [$appType], appType = [$mode], isMultiLive = [$isMultiLive]"
            )
            switchMediaSdkAppType(appType, mode, false, isMultiLive)
        }

        val isHost = info.isHost
        val isMultiLive = info.isMultiVideo
        val mediaLogger = MediaTopics.JOIN_MEDIA
        val mediaTag = RoomMediaLoginHandler.mediaLogTag
        mediaLogger.d(mediaTag, "loginRoomMedia")
        // With no login session, the media login is skipped and only the controllers start.
        val loginState = loginProcess.session
        if (loginState == null) {
            mediaLogger.i(mediaTag, "loginRoomMedia() called, but sessionState is null")
        } else {
            val loginRoomId = loginState.roomId()
            val prefetcher = PrefetchManager.INSTANCE
            // The prefetch cache is tried first, then the media director when it is enabled and
            // ready. A director entry is used only when both its ms and vs director flags are set,
            // and it is read under director.lock.
            var cachedInfo: PYYMediaServerInfo? = prefetcher.getCachedMediaInfo((loginRoomId and 0xffffffffL).toInt())
            if (cachedInfo == null) {
                val director = MediaDirector.instance
                if (director.enabled && director.ready.get()) {
                    cachedInfo = synchronized(director.lock) {
                        val directorInfo = director.cachedInfo
                        if (directorInfo == null || !directorInfo.isMsDirector() || !directorInfo.isVsDirector()) {
                            null
                        } else {
                            // An entry older than the expiry posts an update, but the entry itself
                            // is still returned: with cacheExpireMinutes 5 the limit is 300 s, so
                            // an entry cached 301 s ago triggers an update and is used.
                            val latest = director.cachedInfo
                            // 缓存过期时触发更新
                            if (latest == null ||
                                System.currentTimeMillis() / 1000L - latest.cachedTs > director.cacheExpireMinutes * 60L
                            ) {
                                LogFacade.info(MediaDirector.TAG, "postUpdateTask")
                                val updateTask = director.updateTask
                                val handler = director.handler
                                // Removing the update task before posting it keeps at most one
                                // update queued.
                                handler.removeCallbacks(updateTask)
                                handler.post(updateTask)
                            }
                            director.cachedInfo
                        }
                    }
                    if (cachedInfo != null) {
                        LogFacade.debug(PrefetchManager.TAG, "use cache from MediaDirector")
                    }
                }
            } else {
                LogFacade.debug(PrefetchManager.TAG, "use cache from MediaPrefetcher")
            }
            // Audience with cached media: the media login is not sent. If media is not held, the
            // info is stored as a pending record with code 200 and the SDK is prepared;
            // onMediaStreamChanged checks that record. If media is held, the cached info is
            // applied at once through onLoginRoomMedia.
            if (!isHost && cachedInfo != null) {
                loginState.onLoginStarted()
                val isHoldingMedia: Boolean? = loginProcess.mediaSdk?.let { it.room.mediaSdkManager.holdingMedia }
                mediaLogger.e(mediaTag, "found cached media = $cachedInfo, isHoldingMedia = $isHoldingMedia", null)
                val cachedRoomId = loginState.roomId()
                // The media sid is the low 32 bits of the room id.
                val sid = (cachedRoomId and 0xffffffffL).toInt()
                // A phone-game cache entry switches a normal-live session to room mode 2.
                if (cachedInfo.isPhoneGameLive() && loginState.isNormalLive()) {
                    loginState.setRoomMode(2)
                }
                val appType = (if (loginState.isVoiceRoom()) 3 else 2)
                val components = loginProcess.mediaSdk
                if (components != null && !components.room.mediaSdkManager.holdingMedia) {
                    val pending = PendingMediaInfo(200, sid, loginState.getRoomMode(), cachedRoomId, null, cachedInfo)
                    loginProcess.mediaSdk?.room?.setPendingMediaInfo(pending)
                    loginProcess.mediaSdk?.room?.prepareAndBindMediaSdk(false, isMultiLive)
                } else {
                    loginProcess.onLoginRoomMedia(200, cachedRoomId, sid, cachedInfo, cachedInfo.mRoomMode, appType, null, false)
                }
                // The cache origin is recorded: the prefetcher's last source for both fields when
                // no director flag is set, otherwise "director" for each flag that is set.
                loginState.markMediaSvrInfoCached(true)
                if (!cachedInfo.isVsDirector() && !cachedInfo.isMsDirector()) {
                    val cacheType = prefetcher.lastFrom
                    loginState.markMediaSvrInfoCacheType(cacheType, cacheType)
                } else {
                    loginState.markMediaSvrInfoCacheType(
                        if (cachedInfo.isMsDirector()) "director" else "",
                        if (cachedInfo.isVsDirector()) "director" else ""
                    )
                }
                AudienceLiveStatBase.getInstance().liveStat.prefetchedMs = 1.toByte()
            } else {
                // Without a usable cache, or for the host, media is requested from the room
                // service; a failure is only logged.
                try {
                    val mediaRoomId = loginState.roomId()
                    val myRoom = loginState.isMyRoom()
                    RoomServiceClient.loginRoomMedia(mediaRoomId, false, myRoom, MediaDirector.instance.ready.get(), false)
                    loginState.onLoginStarted()
                } catch (e: Exception) {
                    MediaTopics.JOIN_MEDIA.e(RoomMediaLoginHandler.mediaLogTag, "loginRoomMedia fail", e)
                }
                // The audience returns here after starting controllers, preparing the SDK first
                // only when media is not held. The host falls through and prepares the SDK as host
                // when it is not yet available.
                val components = loginProcess.mediaSdk
                if (components != null && !components.room.mediaSdkManager.holdingMedia) {
                    if (!isHost) {
                        loginProcess.mediaSdk?.room?.prepareAndBindMediaSdk(false, isMultiLive)
                        controllerManager.startControllers(context, sessionState.roomId())
                        return initRoom
                    }
                } else if (!isHost) {
                    controllerManager.startControllers(context, sessionState.roomId())
                    return initRoom
                }
                val latestComponents = loginProcess.mediaSdk
                if (latestComponents != null && !latestComponents.room.isMediaSdkAvailable) {
                    loginProcess.mediaSdk?.room?.prepareAndBindMediaSdk(true, isMultiLive)
                }
            }
        }
        // Reached by the host and when there is no login session.
        controllerManager.startControllers(context, sessionState.roomId())
        return initRoom
    }

    /**
     * Calls from the app always allow the two-minute exit countdown, whatever the room.
     */
    fun setForegroundFromApp(fromApp: Boolean) {
        YYLog.info(TAG, "setForeground() called with: isForeground = [$fromApp]")
        setForeground(fromApp, true)
    }

    /**
     * A listener already in the list is not added twice; with debugging on, the stack that added
     * it is stored under its hash code, so clearRoomListeners can report where a leftover listener
     * came from.
     */
    fun addRoomListener(listener: IRoomListener) {
        val dispatcher = roomListenerDispatcher
        if (!dispatcher.listeners.contains(listener)) {
            if (!dispatcher.debugDisabled) {
                dispatcher.stacks.put(listener.hashCode(), RoomUtilKt.stackTrace())
                LogFacade.info("RoomListenerDispatcher", "addListener() called, listener = " + listener.hashCode())
            }
            dispatcher.listeners.add(listener)
        }
    }

    /**
     * The value is stored in pendingRoomMode, the same field onRoomJoined compares with -1.
     */
    override fun setNetworkState(networkPendingState: Int) {
        this.pendingRoomMode = networkPendingState
    }

    /**
     * Keeps only GlobalRoomListener entries; every other listener still registered is logged and
     * reported with the stack stored when it was added. The list is replaced by a new
     * CopyOnWriteArrayList, and the stored stacks are left in place.
     */
    fun clearRoomListeners() {
        val dispatcher = roomListenerDispatcher
        val kept = CopyOnWriteArrayList<IRoomListener>()
        for (listener in dispatcher.listeners) {
            if (listener is GlobalRoomListener) {
                kept.add(listener)
                continue
            }
            if (!dispatcher.debugDisabled) {
                LogFacade.error(
                    "RoomListenerDispatcher",
                    "clearListeners() called, listener\u6cc4\u9732\uff01, hash = " + listener.hashCode()
                )
                LeakLogger.report(
                    "clearListeners() called, listener\u6cc4\u9732\uff01, stack = ",
                    dispatcher.stacks.get(listener.hashCode()),
                    "RoomListenerDispatcher"
                )
            }
        }
        dispatcher.listeners.clear()
        dispatcher.listeners = kept
    }

    override fun onCustomMessage(type: Int, bytes: ByteArray) {
        PrefetchManager.INSTANCE
        MediaDirector.instance
    }

    /**
     * Forwards to onLoginRoomMedia with the result in its first slot and the switch flag off.
     */
    fun loginMediaRoom(
        result: Int,
        entryType: Int,
        appType: Int,
        subSid: Int,
        gid: Long,
        mediaSrcInfo: MediaSrcInfo?,
        mediaSvrInfo: PYYMediaServerInfo?
    ) {
        sessionLoginManager.onLoginRoomMedia(result, gid, entryType, mediaSvrInfo, appType, subSid, mediaSrcInfo, false)
    }

    /**
     * Every session error ends here; ".error" is appended to the origin, so "login.banned" reaches
     * leaveRoom3 as "login.banned.error.force".
     */
    override fun onSessionError(error: Int, from: String) {
        MediaTopics.LEAVE.e(TAG, "leaveRoomForError: error = $error, from = $from", null)
        leaveRoom(error, "$from.error")
    }

    /**
     * The SDK server info is passed on, or null when no media server info is given.
     */
    fun applyMediaServerInfo(subSid: Int, mediaServerInfo: PYYMediaServerInfo?) {
        mediaSdkManager.mediaService().updateServerInfo(subSid, mediaServerInfo?.getSdkServerInfo())
    }

    /**
     * Does nothing until initSession has created the observer. Registering adds the owner-status
     * callback to SessionManager2 and the broadcast callback to the push helper, and unregistering
     * removes both.
     */
    fun setOwnerStatusPush(isRegister: Boolean) {
        val observer: OwnerStatusObserverProtocol? = ownerStatusHolder.protocolObserver
        if (observer != null) {
            val broadcastCallback: PushCallBack<PChatRoomBroadcastReq> = observer.timingCallback
            val statusCallback = observer.ownerStatusCallback
            if (!isRegister) {
                SessionManager2.getInstance().removeCallBack(statusCallback)
                PChatRoomBroadcastRegPushHelper.unregister(broadcastCallback)
                return
            }
            SessionManager2.getInstance().addCallBack(statusCallback)
            PChatRoomBroadcastRegPushHelper.register(broadcastCallback as AssignPushCallBack<PChatRoomBroadcastReq>)
        }
    }

    /**
     * Reads the prepared flag of the media service; enterRoom3 prepares the host's SDK when this
     * is false.
     */
    val isMediaSdkAvailable: Boolean
        get() = (mediaSdkManager.mediaService() as MediaSdkManager).prepared

    val isMediaSdkInitialized: Boolean
        get() = (mediaSdkManager.mediaService() as MediaSdkManager).initialized

    /**
     * State 0 clears the prefetched media cache and request times under the prefetch lock. State 2
     * pre-joins media for an audience session in room state 1 or 3, and refreshes the director
     * once its update interval has passed, clearing its cache first unless that setting is on.
     * Controllers are told of every state.
     */
    override fun onLinkdConnectionStateChanged2(state: Int) {
        val prefetcher = PrefetchManager.INSTANCE
        if (state == 0) {
            synchronized(prefetcher.lock) {
                YYLog.info(PrefetchManager.TAG, "reset mediaCache on linkd disconnected:" + prefetcher.mediaServerInfoCache.size())
                prefetcher.mediaServerInfoCache.clear()
                prefetcher.lastRequestTimes.clear()
            }
        }
        val mediaSession = RoomHelper.getSessionState()
        if (state == 2 && !mediaSession.isMyRoom() &&
            (mediaSession.roomState() == 1 || mediaSession.roomState() == 3)
        ) {
            val roomId = mediaSession.roomId()
            PrefetchManager.preJoinRoomMedia(roomId)
        }
        val director = MediaDirector.instance
        if (System.currentTimeMillis() - director.lastUpdateTs.get() >= director.updateInterval && state == 2) {
            YYLog.info(MediaDirector.TAG, "onLinkdConnStat=$state")
            if (!RoomUiGlobals.settings2.mediaDirectorClearOpt()) {
                director.clearCache("onLinkdConnStat")
            }
            director.requestUpdate()
        }
        YYLog.info(TAG, "onLinkdConnectionStateChanged() called with: state = [$state]")
        controllerManager.onLinkdConnStat(state)
    }

    /**
     * Wires the shared references: foreground tracker, owner-status holder, ControllerHolder and
     * login handler all get the same sessionState and dispatcher, and the login handler gets this
     * as its components. enterRoom3 and leaveRoom3 call it while mediaSdkBridge is null;
     * controllers are initialized last.
     */
    fun initSession(appContext: Context) {
        YYLog.info(TAG, "init() called")

        // The global room UI callback must be set before this runs, or the !! fails.
        val callback: RoomSessionListener = RoomUiGlobals.roomUiCallback!! as RoomUiCallback
        callback as RoomUiCallback
        MediaSdkManagerHolder.INSTANCE.addListener(ConnectivityListener(sessionEventListener))
        this.mediaSdkBridge = callback
        this.context = appContext
        val kickOffHolder = kickOffReceiverHolder
        if (!kickOffHolder.registered) {
            val filter = IntentFilter()
            filter.addAction("sg.cymeza.voicechat.action.KICKOFF")
            filter.addAction("sg.cymeza.voicechat.action.LOCAL_LOGOUT")
            // From Android 13 a runtime receiver must declare whether it is exported, so the
            // kick-off receiver is registered as not exported there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(kickOffHolder.receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(kickOffHolder.receiver, filter)
            }
            kickOffHolder.registered = true
        }
        val tracker = foregroundTracker
        val state = sessionState
        tracker.sessionState = state
        tracker.components = this
        val ownerHolder = ownerStatusHolder
        val dispatcher = roomListenerDispatcher
        ownerHolder.roomListener = dispatcher
        ownerHolder.roomState = state
        ownerHolder.sessionOperator = this
        ownerHolder.protocolObserver = OwnerStatusObserverProtocol(ownerHolder)
        mediaController = MediaController(appContext)
        val holder = mediaSdkManager
        holder.roomListener = dispatcher
        holder.sessionState = state
        holder.roomComponents = this
        val loginProcess = sessionLoginManager
        loginProcess.roomListener = dispatcher
        loginProcess.session = state
        loginProcess.mediaSdk = this
        controllerManager.initControllers()
    }

    /**
     * Common teardown used by every leave path. In order: mark leaving, fill the end info, tell
     * listeners, log out of the room and media when the login session is this room, cancel login
     * retries, stop or hold media, cancel timers and receivers, stop controllers, reset state and
     * the UI, clear stat caches, and clear the flags.
     */
    fun leaveRoom3(roomId: Long, holdMedia: Boolean, from: String) {
        val logger = MediaTopics.LEAVE
        // The log shows "owner" for the owner's own room and the audience entry type otherwise.
        val entrance: Any = if (RoomHelper.getSessionState().isMyRoom()) "owner"
        else AudienceLiveStatBase.getInstance().liveStat.getEntryType()
        val roomSessionId = sessionState.getRoomSessionId()
        val roomState = sessionState.roomState()
        logger.i(
            TAG,
            "leaveRoom called, from=" + from + ", roomId = " + roomId + ", entrance=" + entrance + ", sessionID = " +
                roomSessionId + ", holdMedia = " + holdMedia + ", roomState=" + roomState +
                ", skipSendLeaveGroup = false, jumpRoomId = 0"
        )

        if (sessionState.isValid()) {
            logger.i(TAG, "leaveRoom valid, trace = \n" + RoomUtilKt.stackTrace())
        }
        // leavingState is set first, so isLeaving is true for every step that follows.
        leavingState = if (holdMedia) {
            ISessionOperate.LeavingRoomState.LEAVING_HOLDING_MEDIA
        } else {
            ISessionOperate.LeavingRoomState.LEAVING_NOT_HOLDING_MEDIA
        }

        if (mediaSdkBridge == null) {
            val appContext = AppContextHolder.getContext()
            initSession(appContext)
        }

        val endInfo = RoomHelper.getSessionEnd()
        val statId: Int
        // The end info gets the room id and session id; its owner uid is filled only when still 0.
        // Its end code is passed to listeners; without end info, 0 is passed.
        if (endInfo != null) {
            if (endInfo.ownerUid == 0) {
                endInfo.ownerUid = sessionState.ownerUid()
            }
            endInfo.roomId = roomId
            statId = endInfo.endCode
            endInfo.roomSessionId = sessionState.getRoomSessionId()
        } else {
            statId = 0
        }

        roomListenerDispatcher.onOwnerChanged(statId, roomId)
        RoomListenerManager.updateListener(null, logger)

        val loginState = sessionLoginManager.session
        // Logout calls are made only when the login session is on this same non-zero room.
        if (loginState != null && loginState.roomId() == roomId && loginState.roomId() != 0L) {
            val sessionTag = RoomMediaLoginHandler.logTag
            logger.i(sessionTag, "logoutRoomSession, roomId:" + loginState.roomId())
            (RoomUiGlobals.roomUiCallback!! as RoomUiCallback).updateOwnerStatus(0, 0, 0L, false)
            // The two service calls sit in separate try blocks, so a failing first call does not
            // skip the second; a RemoteException is logged with the session tag.
            try {
                val logoutRoomId = loginState.roomId()
                val service = RoomServiceClient.getRoomService()
                if (service != null) {
                    try {
                        service.setMuted(logoutRoomId, false, 0L)
                    } catch (e: RemoteException) {
                        LogFacade.error(RoomServiceClient.sessionTag, RoomUtilKt.exceptionString(e))
                    }
                }
            } catch (e: Exception) {
                MediaTopics.LEAVE.e(sessionTag, "logoutRoomSession fail", e)
            }

            try {
                val logoutRoomId = loginState.roomId()
                val service = RoomServiceClient.getRoomService()
                if (service != null) {
                    try {
                        service.kickUser(logoutRoomId)
                    } catch (e: RemoteException) {
                        LogFacade.error(RoomServiceClient.sessionTag, RoomUtilKt.exceptionString(e))
                    }
                }
            } catch (e: Exception) {
                MediaTopics.LEAVE.e(sessionTag, "logoutRoomMedia fail", e)
            }
        }
        val loginProcess = sessionLoginManager
        // A retry queued for the old room is removed and the media relogin guard is cleared, so
        // neither carries over to the next room.
        loginProcess.retryDelayMs = 8000
        loginProcess.uiHandler.removeCallbacks(loginProcess.retryTask)
        loginProcess.reloginingMedia = false

        mediaController?.stop()
        val holder = mediaSdkManager
        // When media is kept, holdingMedia becomes true unless the fix setting is on and the
        // channel state code is not 1; the channel is then left by a queued task instead of
        // stopping the SDK.
        if (holdMedia) {
            holder.holdingMedia = !RoomUiGlobals.settings2.enableFixHoldingMediaState() ||
                (holder.mediaService() as MediaSdkManager).channelState.code == 1
            if (AudienceLiveStatBase.getInstance().running) {
                // The audience tracker records when the leave-channel task was queued.
                val leaveTs = AudienceLiveStatBase.lastSdkLeaveChannelAddedTs
                leaveTs.set(SystemClock.uptimeMillis())
                BaseLiveStat.recordTimestamp(leaveTs.get(), "sLastSdkLeaveChannelAddedTs")
                YYLog.info(AudienceLiveStatBase.logTag, "markLastSdkLeaveChannelAdded")
            }
            val taskManager = holder.taskManager
            val task = LeaveChannelTask(holder)
            taskManager.leaveChannelTask = taskManager.enqueue(taskManager.leaveChannelTask, "leaveChannel", task)
        } else {
            holder.stopMediaSdk("leaveRoom")
        }
        if (RoomSessionLiveConfig.TRACE_ENABLED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val initRoom = sessionState.instanceId()
            TraceEnd.section(initRoom, "enterroom roomid = " + roomId + ", id = " + initRoom)
        }

        // The two-minute exit countdown of the room being left is cancelled.
        val tracker = foregroundTracker
        val exitRunnable = tracker.exitRunnable
        if (exitRunnable != null) {
            tracker.handler.removeCallbacks(exitRunnable)
        }
        tracker.exitRunnable = null
        // The ping timestamp baseline goes back to 0, so the next room accepts any ping with a
        // timestamp of 0 or more.
        ownerStatusHolder.roomId = 0L
        MediaTopics.LEAVE.d(TAG, "deinitRoomSession,curRoomId:" + sessionState.roomId())

        val receiverHolder = appStateReceiverHolder
        val appContext = context
        if (receiverHolder.registered && appContext != null) {
            val receiverTag = AppStateReceiverHolder.TAG
            LogFacade.info(receiverTag, "unregisterAppReceiver")
            receiverHolder.registered = false
            try {
                appContext.applicationContext.unregisterReceiver(receiverHolder.receiver)
            } catch (e: Exception) {
                LogFacade.error(receiverTag, "unregisterReceiver", e)
            }
        }
        controllerManager.stopControllers()
        sessionState.reset()
        (mediaSdkBridge as RoomUiCallback?)?.updateOwnerStatus(0, 0, 0L, false)
        (mediaSdkBridge as RoomUiCallback?)?.setInRoom(false)
        val bridge = mediaSdkBridge
        if (bridge != null) {
            val uiBridge = (bridge as RoomUiCallback).bridge
        }

        // The owner tracker instances are cleared under the class lock.
        synchronized(OwnerStatTracker::class.java) {
            OwnerStatTracker.instances.clear()
        }
        AudienceLiveStatBase.clearCache()
        (mediaSdkManager.mediaService() as MediaSdkManager).onLeaveRoom()

        // The per-room flags go back to their initial values; leavingState is reset last.
        roomEntered = false
        leaveFlag = false
        pendingRoomMode = -1
        leavingState = ISessionOperate.LeavingRoomState.NOT_LEAVING
    }

    /**
     * The owner is about to go live in their own room: a room still entered is left first (keeping
     * the media when holdMedia). The session stays invalid, so the owner screen still shows its
     * prepare page, which fetches or creates the room and then calls [prepareLive].
     */
    fun onPrepareLive(from: String, holdMedia: Boolean) {
        // Only a valid session is left; otherwise nothing happens.
        YYLog.info(TAG, "onPrepareLive from=$from holdMedia=$holdMedia")
        if (sessionState.isValid()) {
            leaveRoom(from, holdMedia)
        }
    }

    /** The owner's room is known: the session moves to preparing for the owner, and the controllers are told. */
    fun prepareLive(from: String) {
        // Any entered room is left without keeping media before the session is prepared for the
        // current user's uid.
        onPrepareLive(from, false)
        sessionState.prepare(UserInfoHelper.SafeUserInfo.getUidOrZero())
        controllerManager.onPrepareLive()
    }

    /**
     * The same leave as leaveRoom4, with the arguments in the other order.
     */
    fun leaveRoom(from: String, holdMedia: Boolean) {
        leaveRoom4(holdMedia, from)
    }

    /**
     * Does nothing when no owner tracker instance exists. Otherwise listeners get onUserJoined
     * with code 0, both trackers stop with their default code, the end info gets end code 27, and
     * the room is left.
     */
    fun leaveRoom4(holdMedia: Boolean, from: String) {
        if (OwnerStatTracker.getInstance() == null) {
            return
        }
        val g = sessionState
        val roomId = g.roomId()
        roomListenerDispatcher.onUserJoined(0, roomId)
        val ownerStatTracker: BaseLiveStat = OwnerStatTracker.getInstance()
        ownerStatTracker.stopDefault(mediaSdkManager.mediaService())
        AudienceLiveStatBase.getInstance().stopDefault(mediaSdkManager.mediaService())
        val endInfo = RoomHelper.getSessionEnd()
        if (endInfo != null) {
            endInfo.endCode = 27
        }
        leaveRoom3(g.roomId(), holdMedia, from)
    }

    override fun onMediaServersUpdated(sids: IntArray, infos: Array<PYYMediaServerInfo>?, count: Int) {
        // 不处理
        LogFacade.verbose(TAG, "onPrefetchedMediaRes do nth.")
    }

    /**
     * For the audience, errors 4 and 5, and error 31 in any room, only notify listeners through
     * onMicSeatChanged and keep the room. Any other error stops the stats with that error, fills
     * the end info and leaves without media; onMicSeatChanged follows unless the error is 15, 16
     * or 19. Example: error 6 from a ban leaves the room and then calls onMicSeatChanged(6).
     */
    fun leaveRoom(error: Int, from: String) {
        val logger = MediaTopics.LEAVE
        val errorName = RoomErrors.nameOf(error)
        logger.e(TAG, "leaveRoomForErrorReal: from = $from, error = $error($errorName)", null)
        val g = sessionState
        val myRoom = g.isMyRoom()
        val dispatcher = roomListenerDispatcher
        if (!myRoom && (error == 4 || error == 5)) {
            dispatcher.onMicSeatChanged(error)
            return
        }
        if (error == 31) {
            dispatcher.onMicSeatChanged(error)
            return
        }

        dispatcher.onUserJoined(error, g.roomId())
        g.setLiveBroadcasterInRoom(false)
        val ownerStat: BaseLiveStat = OwnerStatTracker.getInstance()
        ownerStat.stopWithEventCode(error, mediaSdkManager.mediaService())
        AudienceLiveStatBase.getInstance().stopWithEventCode(error, mediaSdkManager.mediaService())
        val endInfo = RoomHelper.getSessionEnd()
        if (endInfo != null) {
            endInfo.roomJumpInfo = null
            endInfo.endCode = error
            endInfo.ownerUid = g.ownerUid()
            endInfo.roomId = g.roomId()
            endInfo.isPwdRoom = false
        }
        leaveRoom3(g.roomId(), false, "$from.force")
        if (error != 15 && error != 16 && error != 19) {
            dispatcher.onMicSeatChanged(error)
        }
    }

    /**
     * Only a stream result for the current room consumes the pending record. Without one, the
     * result counts as handled already, which is the case after the cached path prepared the SDK
     * and the record was taken; a result for another room id goes straight to onLoginRoomMedia.
     */
    override fun onMediaStreamChanged(
        subSid: Int,
        gid: Long,
        entryType: Int,
        mediaServerInfo: PYYMediaServerInfo?,
        appType: Int,
        mediaAppType: Int,
        mediaSrcInfo: MediaSrcInfo?,
        isReLogin: Boolean,
        isNeedSwitch: Boolean
    ) {
        val logger = MediaTopics.JOIN_MEDIA.select(MediaTopics.REJOIN_MEDIA, isReLogin)
        val g = sessionState
        if (g.roomId() == gid && takePendingMediaInfo() == null) {
            logger.w(TAG, "onJoinMediaChannelRes but already handled:" + g.roomId())
            return
        }
        sessionLoginManager.onLoginRoomMedia(
            subSid,
            gid,
            entryType,
            mediaServerInfo,
            appType,
            mediaAppType,
            mediaSrcInfo,
            isNeedSwitch
        )
    }

    /**
     * The media service is returned as a MediaConfigController by casting it to MediaSdkManager.
     */
    fun mediaConfigController(): MediaConfigController {
        val manager = mediaSdkManager.mediaService() as MediaSdkManager
        return manager
    }

    override fun listenerDispatcher(): RoomListenerDispatcher {
        return roomListenerDispatcher
    }

    /**
     * getAndSet makes the take atomic, so of two racing callers only one gets the record.
     */
    fun takePendingMediaInfo(): PendingMediaInfo? {
        return pendingMediaInfo.getAndSet(null)
    }

    /**
     * Ignored when the room id differs from the login session. A non-zero firstSid acts only when
     * it is 1 and the link status is 2, and then sends one media relogin, guarded by
     * reloginingMedia until leaveRoom3 clears it; errors while reading the room info end the call.
     * A firstSid of 0 applies the server info on the media task thread.
     */
    override fun onMediaServerAssigned(
        firstSid: Int,
        gid: Long,
        appType: Int,
        svrInfo: PYYMediaServerInfo?
    ) {
        val loginSessionManager = sessionLoginManager
        val roomSession = loginSessionManager.session
        val mediaTag = RoomMediaLoginHandler.mediaLogTag
        if (roomSession != null && roomSession.roomId() == gid) {
            if (firstSid != 0) {
                try {
                    if (firstSid != 1 || RoomServiceClient.getRoomInfo()!!.getLinkStatus() != 2) {
                        return
                    }
                } catch (e: Exception) {
                    return
                }
                if (!loginSessionManager.reloginingMedia) {
                    LogFacade.info(mediaTag, "relogin room media for reget failed:$gid")
                    loginSessionManager.reloginingMedia = true
                    try {
                        val roomId = roomSession.roomId()
                        val myRoom = roomSession.isMyRoom()
                        RoomServiceClient.loginRoomMedia(roomId, true, myRoom, MediaDirector.instance.ready.get(), false)
                        return
                    } catch (error: Exception) {
                        MediaTopics.REJOIN_MEDIA.e(mediaTag, "loginRoomMedia when reget failed", error)
                        return
                    }
                }
                MediaTopics.REJOIN_MEDIA.d(mediaTag, "relogin room media for reget has already been processed")
                return
            }
            // Off that thread, the server info is applied by a posted MediaRegetTask instead of
            // directly.
            if (Looper.myLooper() != MediaTaskManager.handler().looper) {
                MediaTaskManager.handler().post(MediaRegetTask(roomSession, gid, loginSessionManager, appType, svrInfo))
                return
            }
            loginSessionManager.mediaSdk?.room?.applyMediaServerInfo(appType, svrInfo)
            return
        }
        MediaTopics.REJOIN_MEDIA.w(
            mediaTag,
            "ignore regetMedia as gid not matched:" + gid + "," + roomSession?.roomId()
        )
    }

    /**
     * The host cancels any queued prepare and unprepare tasks and prepares at once. The audience
     * stamps the prepare time once per stat run and queues a PrepareSdkTask.
     */
    fun prepareAndBindMediaSdk(isHost: Boolean, multiLive: Boolean) {
        val holder = mediaSdkManager
        MediaTopics.PREPARE.i(ControllerHolder.TAG, "prepareAndBindMediaSdk isHost:$isHost multiLive:$multiLive")
        if (isHost) {
            val taskManager = holder.taskManager
            val taskTag = MediaTaskManager.logTag
            YYLog.info(taskTag, "removePrepareMediaSdkTask")
            MediaTaskManager.cancelTask(taskManager.prepareTask, "prepareSdkTask")
            val taskManager2 = holder.taskManager
            YYLog.info(taskTag, "removeUnprepareMediaSdkTask")
            MediaTaskManager.cancelTask(taskManager2.unprepareTask, "unprepareSdkTask")
            holder.prepareAndBindMediaSdk(true, multiLive)
            return
        }
        val audienceStat = AudienceLiveStatBase.getInstance()
        if (audienceStat.running && audienceStat.prepareSdkAddedTs.get() == 0L) {
            audienceStat.prepareSdkAddedTs.set(SystemClock.uptimeMillis())
            YYLog.info(AudienceLiveStatBase.logTag, "markPrepareSdkAdded")
            BaseLiveStat.recordTimestamp(audienceStat.prepareSdkAddedTs.get(), "markPrepareSdkAdded")
        }
        val taskManager = holder.taskManager
        val task = PrepareSdkTask(holder, multiLive)
        // Passing null removes every pending callback and message on the media task handler, not
        // only earlier prepare tasks, before the new task is queued.
        MediaTaskManager.handler().removeCallbacksAndMessages(null)
        taskManager.prepareTask = taskManager.enqueue(taskManager.prepareTask, "prepareMediaSdk", task)
    }

    /**
     * Only a valid login session is logged in again; the retry delay is reset to 8000 ms, and the
     * login info is built with the relogin flag set. A failure is only logged.
     */
    fun reloginInRoom() {
        val loginProcess = sessionLoginManager
        val logger = MediaTopics.REJOIN
        val state = loginProcess.session
        val sessionTag = RoomMediaLoginHandler.logTag
        logger.i(sessionTag, "reloginInRoom for session? state = " + (if (state != null) state.isValid() else "null"))
        val current = loginProcess.session
        if (current != null && current.isValid()) {
            loginProcess.retryDelayMs = 8000
            try {
                RoomServiceClient.loginRoom(loginProcess.buildRoomLoginInfo(true))
            } catch (e: Exception) {
                logger.e(sessionTag, "reloginInRoom fail", e)
            }
        }
    }

    /**
     * The stack stored for this listener is dropped along with the listener.
     */
    fun removeRoomListener(listener: IRoomListener) {
        val dispatcher = roomListenerDispatcher
        if (!dispatcher.debugDisabled) {
            dispatcher.stacks.remove(listener.hashCode())
            LogFacade.info("RoomListenerDispatcher", "removeListener() called, listener = " + listener.hashCode())
        }
        dispatcher.listeners.remove(listener)
    }

    /**
     * Decides whether the room is left with the given media flag. The room is left through
     * leaveRoom4 only when the UI callback is set and the media SDK is disabled, preload is
     * disabled, or the bridge is set and the SDK is preloaded; in every other case only a warning
     * is logged. Example: SDK enabled, preload on, not preloaded gives only the warning.
     */
    override fun setHoldingMedia(from: String, holdMedia: Boolean) {
        val isInited = RoomUiGlobals.roomUiCallback != null
        val sb: StringBuilder
        val reason: String
        if (!isInited) {
            sb = StringBuilder("leaveRoom() called with from = ")
            sb.append(from)
            reason = ", isInitedUIProcess is false"
        } else {
            if (!(mediaConfigController() as MediaSdkManager).isMediaSdkEnabled() ||
                !(mediaConfigController() as MediaSdkManager).isPreloadEnabled() ||
                mediaSdkBridge != null && MediaSdkAccess.getInstance().preloaded
            ) {
                leaveRoom4(holdMedia, from)
                return
            }
            sb = StringBuilder("leaveRoom() called with from = ")
            sb.append(from)
            reason = ", isMediaSdkManagerPreloaded is false"
        }
        YYLog.warn(TAG, sb.append(reason).toString())
    }

    /**
     * Clears the ping timestamp baseline, so the next ping is accepted whatever its timestamp.
     */
    override fun reset() {
        YYLog.info(TAG, "reset owner status state, lastTimestamp=" + ownerStatusHolder.roomId)
        ownerStatusHolder.roomId = 0L
    }

    /**
     * Reports the broadcaster's uid, absence, room mode and property through the owner-status
     * holder, but only for a valid session.
     */
    fun syncOwnerStatus() {
        val session = sessionState
        if (session.isValid()) {
            val roomId = session.roomId()
            val owner = session.liveBroadcasterUid()
            val absent = session.isLiveBroadcasterAbsent()
            val roomMode = session.getRoomMode()
            val roomProperty = session.getRoomProperty()
            ownerStatusHolder.reportOwnerAbsent2(owner, roomMode, roomProperty, roomId, absent)
        }
    }

    /**
     * A session that is present but invalid, a missing session or another room id is ignored; only
     * in the owner's own room does the dispatcher get onDisconnected.
     */
    override fun onTimeSync(gid: Long) {
        val loginProcess = sessionLoginManager
        val sessionTag = RoomMediaLoginHandler.logTag
        YYLog.warn(sessionTag, "onLinkdDisconnectTimeout gid:$gid")
        val state = loginProcess.session
        if (state != null && !state.isValid()) {
            LogFacade.debug(sessionTag, "onLinkdDisconnectTimeout ignored as session invalid")
        } else {
            val current = loginProcess.session
            if (current == null || current.roomId() != gid) {
                val curGid = loginProcess.session?.roomId()
                val isMyRoom = loginProcess.session?.isMyRoom()
                YYLog.debug(sessionTag, "onLinkdDisconnectTimeout ignored as gid not match cur gid:$curGid isMyRoom:$isMyRoom")
                return
            }
            val latest = loginProcess.session
            if (latest != null && latest.isMyRoom()) {
                loginProcess.roomListener?.onDisconnected()
            }
        }
    }

    /** Whether the room has been entered, so room pages may act on it. */
    val enabled: Boolean
        get() = roomEntered

    /** True while the room page is in the background, so its video is not on screen. */
    val isVideoHidden: Boolean
        get() = !sessionState.isForeground()

    /** True while the room page is in the foreground (started, like an activity's captureEnabled). */
    val isCaptureEnabled: Boolean
        get() = sessionState.isForeground()

    /**
     * True while the room plays on in the float window: the room page's own pause and resume then
     * leave the user's active state and the foreground service as they are.
     */
    fun isStatusLocked(): Boolean = LiveFloatWindowManager.isLiveInFloatWindow

    /**
     * The user's page became active or inactive. An owner who leaves starts the background
     * countdown that ends the live after two minutes.
     */
    fun setUserActive(active: Boolean) {
        // The exit countdown is allowed only in the user's own room.
        setForeground(active, sessionState.isMyRoom())
    }

    /** The owner's link reconnected and asks for a fresh room login. */
    fun relogin() {
        reloginInRoom()
    }

    /** The owner's live page is being created: the owner counts as present in front of the room. */
    fun onOwnerActivityCreate() {
        setUserActive(true)
    }

    /** The owner came back or went away: the new owner status is reported. */
    fun onOwnerAbsentChanged() {
        syncOwnerStatus()
    }

    /**
     * Acts only on a valid session whose flag actually changes: it stores the flag and cancels any
     * pending exit. Going to the background with the flag set while self is the broadcaster
     * schedules the exit after TimeUnit.MINUTES.toMillis(2), that is 120000 ms. Controllers hear
     * every call, even when nothing changed.
     */
    fun setForeground(isForeground: Boolean, exitLiveAfterBackground2Min: Boolean) {
        YYLog.info(
            TAG,
            "setForeground() called with: isForeground = [" + isForeground + "], exitLiveAfterBackground2Min = [" +
                exitLiveAfterBackground2Min + "]"
        )
        val tracker = foregroundTracker
        val state = tracker.sessionState
        if (state != null && state.isValid()) {
            LogFacade.info(
                RoomForegroundTracker.TAG,
                "setForeground->" + isForeground + ",#" + state.instanceId() + "," + state.isForeground()
            )
            if (isForeground != state.isForeground()) {
                state.setForeground(isForeground)
                val pending = tracker.exitRunnable
                val handler = tracker.handler
                if (pending != null) {
                    handler.removeCallbacks(pending)
                }
                tracker.exitRunnable = null
                // 主播退到后台两分钟后退出直播
                if (!isForeground && exitLiveAfterBackground2Min && state.liveBroadcasterUid() == state.selfUid()) {
                    // The runnable carries the instance id of the session current at scheduling
                    // time.
                    val runnable = tracker.ExitLiveRunnable(state.instanceId())
                    handler.postDelayed(runnable, TimeUnit.MINUTES.toMillis(2L))
                    tracker.exitRunnable = runnable
                }
            }
        }
        controllerManager.onForeground(isForeground, exitLiveAfterBackground2Min)
    }

    /**
     * Overwrites any record not yet taken.
     */
    fun setPendingMediaInfo(info: PendingMediaInfo?) {
        pendingMediaInfo.set(info)
    }

    override fun onStreamState(
        ownerUid: Int,
        ownerStatus: Byte,
        gid: Long,
        timestamp: Long
    ) { // 处理ping包里的主播状态
        // Pings are ignored for an invalid session, another room, the owner's own room, or a
        // timestamp below the stored baseline. Status 0 ends the video without refreshing the UI;
        // 2 marks the owner absent and 1 marks the owner back, each followed by leaveSession to
        // push the new status; any other value is dropped.
        val holder = ownerStatusHolder
        val tag = OwnerStatusHandler.TAG
        YYLog.info(
            tag,
            "handlePingOwnerStatus() called with: gid = [" + gid + "], ownerUid = [" + ownerUid +
                "], ownerStatus = [" + ownerStatus + "], timestamp = [" + timestamp + "], "
        )
        if (holder.roomState.isValid() && holder.roomState.roomId() == gid) {
            val message: String
            if (holder.roomState.isMyRoom()) {
                message = "ignore pingOwnerStatus for owner:" + ownerStatus + "," + timestamp
            } else {
                if (holder.roomId <= timestamp) {
                    if (ownerStatus.toInt() == 0) {
                        LogFacade.info(tag, "video end from pingOwnerStatus")
                        holder.onVideoEnd(0)
                        return
                    }
                    if (ownerStatus.toInt() == 2) {
                        LogFacade.info(tag, "owner's absent from pingOwnerStatus")
                        holder.onOwnerAbsent()
                    } else {
                        if (ownerStatus.toInt() != 1) {
                            return
                        }
                        LogFacade.info(tag, "owner's back from pingOwnerStatus")
                        holder.onOwnerBack()
                    }
                    holder.sessionOperator.leaveSession()
                    return
                }
                message = "ignore invalid pingOwnerStatus:" + timestamp + ",lastTs:" + holder.roomId
            }
            LogFacade.warn(tag, message)
            return
        }
        LogFacade.info(tag, "ignore pingOwnerStatus for invalid session")
    }

    /**
     * The sid is logged as unsigned 32-bit. The SDK starts inline on the media task looper and is
     * queued as the "start" task from any other thread; every stat tracker that is running then
     * gets the media service and a keep-alive posted after 10000 ms.
     */
    fun startMediaSDK(uid: Int, gid: Long, sid: Int, info: PYYMediaServerInfo) {
        val sid2 = sid.toLong() and 0xffffffffL
        LogFacade.debug(TAG, "startMediaSDK uid=" + uid + ", gid=" + gid + ", sid=" + sid2)
        val c2 = mediaSdkManager
        val holdingMedia = c2.holdingMedia
        MediaTopics.START_MEDIA.i(
            ControllerHolder.TAG,
            "startMediaSDK uid=" + uid + ", gid=" + gid + ", sid=" + sid2 + " mHoldingMedia" + holdingMedia
        )
        if (Looper.myLooper() != MediaTaskManager.handler().looper) {
            val task = MediaTask { c2.startMediaSdk(uid, gid, sid, info) }
            val taskManager = c2.taskManager
            taskManager.startTask = taskManager.enqueue(taskManager.startTask, "start", task)
        } else {
            c2.startMediaSdk(uid, gid, sid, info)
        }

        val ownerStat: BaseLiveStat? = OwnerStatTracker.getInstance()
        if (ownerStat != null) {
            val service = c2.mediaService()
            if (ownerStat.running) {
                ownerStat.mediaSdkService = service
                ownerStat.mainHandler.postDelayed(ownerStat.mediaKeepAliveTask, 10000L)
            }
        }

        val audienceStat: BaseLiveStat? = AudienceLiveStatBase.getInstance()
        if (audienceStat != null) {
            val service = c2.mediaService()
            if (audienceStat.running) {
                audienceStat.mediaSdkService = service
                audienceStat.mainHandler.postDelayed(audienceStat.mediaKeepAliveTask, 10000L)
            }
        }
    }

    /**
     * The switch is queued as the switchAppTypeTask, so it runs in order with the other media
     * tasks rather than at once.
     */
    fun switchMediaSdkAppType(newAppType: Int, oldAppType: Int, isApplyRemoteConfig: Boolean, isMultiLive: Boolean) {
        val mediaSdkManager1 = this.mediaSdkManager
        val loopTask = MediaSwitchTask(
            mediaSdkManager1,
            newAppType,
            oldAppType,
            isApplyRemoteConfig,
            isMultiLive
        )
        val taskManager = mediaSdkManager1.taskManager
        taskManager.switchAppTypeTask = taskManager.enqueue(
            taskManager.switchAppTypeTask,
            "switchMediaSdkAppType",
            loopTask
        )
    }
}
