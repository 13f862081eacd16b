/*
 * Turns the result of a room media login into session state, media SDK start-up and follow-up
 * tasks. onLoginRoomMedia drops results whose group id differs from the current session's room and
 * marks the session media-logged-in on success. It then runs doHandleLoginRoomMedia directly on
 * the MediaTaskManager looper, or queues it there as a MediaServerSwitchTask.
 * doHandleLoginRoomMedia starts the SDK, or applies new server info during a relogin, and posts a
 * LoginRoomMediaTask or RoomLoginMediaTask to uiHandler. The session, mediaSdk, roomListener and
 * reloginingMedia fields are set from outside and read at every step.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.data.MediaSrcInfo
import sg.dalvadex.live.room.ipc.RoomLoginInfo
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.stat.AudienceLiveStatBase
import sg.dalvadex.live.room.stat.OwnerStatTracker

class RoomMediaLoginHandler(val uiHandler: Handler) {

    companion object {
        @JvmField
        val logTag: String = LiveTag.ofModule("login", LiveTag.Category.CORE, "linkd")

        @JvmField
        val mediaLogTag: String = LiveTag.ofModule("login", LiveTag.Category.CORE, "media")
    }

    val taskQueue = MediaTaskManager.getInstance()
    val retryTask: Runnable = ActionRunnable6(this, 3)
    /**
     * Starts at 1000 shl 3, which is 8000 ms. scheduleRetryLogin posts with the current value
     * before doubling it.
     */
    var retryDelayMs = 1000 shl 3

    var session: SessionState? = null
    var mediaSdk: RoomComponents? = null
    var roomListener: IRoomListener? = null

    /**
     * True while a media relogin is in progress. It selects the rejoin log topic and sends a
     * successful login down the reget path, which clears it after applying the new server info.
     */
    var reloginingMedia: Boolean = false

    fun markLiveType(reason: String) {
        val sdk = mediaSdk ?: return
        val mediaLog = sdk.getRoom().mediaSdkManager.audioController()
        val session = this.session

        // With no session, or in another user's room, the SDK gets type 1 with false. Otherwise it
        // gets the owner's tracked live type with true.
        if (session == null || !session.isMyRoom) {
            mediaLog.notify(1, "markMediaSdkLiveType.audience.$reason", false)
            return
        }

        val liveType = OwnerStatTracker.getInstance().stat.mLiveType.toInt()
        mediaLog.notify(liveType, "markMediaSdkLiveType.owner.$reason", true)
    }

    fun scheduleRetryLogin() {
        YYLog.warn(logTag, "retry session login in $retryDelayMs")
        uiHandler.removeCallbacks(retryTask)
        uiHandler.postDelayed(retryTask, retryDelayMs.toLong())
        // Exponential backoff, capped at five minutes.
        retryDelayMs *= 2
        // Example: 8000 is posted first, then 16000, 32000, 64000, 128000 and 256000. The next
        // doubling gives 512000, which is clamped to 300000 and then repeats.
        if (retryDelayMs > 5 * 60 * 1000) {
            retryDelayMs = 5 * 60 * 1000
        }
        return
    }

    fun onLoginRoomMedia(
        resultCode: Int,
        groupId: Long,
        sid: Int,
        serverInfo: PYYMediaServerInfo?,
        roomType: Int,
        roomProperty: Int,
        ext: MediaSrcInfo?,
        fromDirector: Boolean,
    ) {
        val session = this.session
        val mediaLog = MediaTopics.JOIN_MEDIA.select(MediaTopics.REJOIN_MEDIA, reloginingMedia)

        // Late results for a room the user has left, or results with no session at all, are
        // dropped before any state changes.
        if (session == null || session.roomId() != groupId) {
            mediaLog.error(mediaLogTag, "handleLoginRoomMedia but gid not match:$groupId,${session?.roomId()}")
            return
        }

        // The state is boxed so the queued MediaServerSwitchTask holds the same reference. It is
        // read before onMediaLogined, so the log shows the state prior to this result.
        val stateRef = Ref.IntRef().apply { element = session.roomState() }
        val oldState = stateRef.element

        mediaLog.info(
            mediaLogTag,
            "handleLoginRoomMedia res:$resultCode, " +
                    "gid:$groupId, " +
                    "sid:${sid.toUInt()}, " +
                    "ms:$serverInfo, " +
                    "roomMode:$roomType, " +
                    "roomProperty:$roomProperty, " +
                    "mediaSrcInfo:$ext, " +
                    "isRelogin:$reloginingMedia, " +
                    "oldRoomState:$oldState, " +
                    "isHandlingDirectorRes:$fromDirector",
        )

        // The comparison with false is true only when mediaSdk and its room exist and the media
        // state is not 12, so a relogin with a null SDK skips this block. Outside a relogin, any
        // 200 result counts.
        if (resultCode == 200 && (!reloginingMedia || mediaSdk?.getRoom()?.let { it.sessionState.mediaState() == 12 } == false)) {
            session.onMediaLogined("handleLoginRoomMedia")
            OwnerStatTracker.getInstance().recordMediaLoginTime()
            AudienceLiveStatBase.getInstance().recordMediaLoginTime()
            stateRef.element = session.roomState()
        }

        // The result is handled on the media SDK thread.
        if (Looper.myLooper() == MediaTaskManager.handler().looper) {
            doHandleLoginRoomMedia(
                resultCode,
                groupId,
                sid,
                serverInfo,
                roomType,
                stateRef.element,
                roomProperty,
                ext,
                fromDirector,
            )
        } else {
            AudienceLiveStatBase.getInstance().markStartSdkOrJoinChannelAdded()
            // The handle returned by enqueue replaces the one stored in pendingTask.
            taskQueue.pendingTask =
                taskQueue.enqueue(
                    taskQueue.pendingTask,
                    "handleLogin",
                    MediaServerSwitchTask(
                        this,
                        resultCode,
                        groupId,
                        sid,
                        serverInfo,
                        roomType,
                        stateRef,
                        roomProperty,
                        ext,
                        fromDirector,
                    ),
                )
        }

        if (serverInfo == null) {
            mediaLog.info(
                mediaLogTag,
                "handleLoginRoomMedia mReloginingMedia=$reloginingMedia info=null",
            )
        } else {
            mediaLog.info(
                mediaLogTag,
                "handleLoginRoomMedia mReloginingMedia=$reloginingMedia " +
                        "msD=${serverInfo.isMsDirector} vsD=${serverInfo.isVsDirector}",
            )
            // Mic director flags reach the listener only on a first login, not a relogin. The MS
            // flag is sent with true and the VS flag with false.
            if (!reloginingMedia) {
                roomListener?.let {
                    it.onMicStateChanged(true, serverInfo.isMsDirector)
                    it.onMicStateChanged(false, serverInfo.isVsDirector)
                }
            }
        }
    }

    fun doHandleLoginRoomMedia(
        resultCode: Int,
        groupId: Long,
        sid: Int,
        serverInfo: PYYMediaServerInfo?,
        roomType: Int,
        roomState: Int,
        roomProperty: Int,
        ext: MediaSrcInfo?,
        fromDirector: Boolean,
    ) {
        val mediaLog = MediaTopics.JOIN_MEDIA.select(MediaTopics.REJOIN_MEDIA, reloginingMedia)
        val currentSession = this.session

        if (currentSession == null || currentSession.roomId() != groupId) {
            mediaLog.error(
                mediaLogTag,
                "doHandleLoginRoomMedia in mediaSdk thread, but gid not match:$groupId,${currentSession?.roomId()}",
            )
            return
        }

        mediaLog.info(mediaLogTag, "doHandleLoginRoomMedia in mediaSdk thread, $groupId")
        val handler = uiHandler
        if (resultCode == 200 && serverInfo != null) {
            if (roomType != -1) {
                currentSession.multiRoomType
                markLiveType("doHandleLoginRoomMedia")
            }

            // Same test as in onLoginRoomMedia. A first login, or a relogin whose room media state
            // is known and not 12, starts the SDK; any other relogin takes the reget branch below.
            if (!reloginingMedia || mediaSdk?.getRoom()?.let { it.sessionState.mediaState() == 12 } == false) {
                mediaSdk?.getRoom()?.startMediaSDK(currentSession.liveBroadcasterUid(), groupId, sid, serverInfo)
                // The setting chooses between the state captured when the result arrived and the
                // session's state read now.
                if (RoomUiGlobals.getSettings2().fixMediaSessionLoginStateError()) {
                    roomListener?.onKicked(roomState)
                } else {
                    roomListener?.onKicked(currentSession.roomState())
                }
                mediaSdk?.getControllers()?.onEvent(5)
            } else {
                mediaLog.w(mediaLogTag, "handle room media login as a MS reget:$groupId,$serverInfo")
                currentSession.roomMode
                currentSession.roomProperty
                currentSession.multiRoomType
                markLiveType("doHandleLoginRoomMedia.reget")
                mediaSdk?.getRoom()?.applyMediaServerInfo(sid, serverInfo)
                reloginingMedia = false
            }

            if (roomType == -1) {
                mediaLog.info(mediaLogTag, "doHandleLoginRoomMedia return: roomMode == -1")
            } else {
                handler.post(LoginRoomMediaTask(currentSession, mediaLog, groupId, roomProperty, this, roomType, ext))
            }
        } else {
            // The timeout skip below is bypassed only for director results when
            // fixOnMSSDKDirectorResError is enabled.
            if (!fromDirector ||
                SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java).fixOnMSSDKDirectorResError().not()
            ) {
                // Code 13 in another user's room while the state is 2 or 4 is logged and ignored,
                // and no retry task is posted.
                if (
                    resultCode == 13 &&
                    !currentSession.isMyRoom &&
                    (currentSession.roomState() == 2 || currentSession.roomState() == 4)
                ) {
                    mediaLog.error(mediaLogTag, "ignore ResultCode.TIMEOUT")
                    return
                }
            }
            if (serverInfo == null) {
                mediaLog.error(
                    mediaLogTag,
                    "doHandleLoginRoomMedia called, but info is null",
                )
            }
            // Code 510 ends here, so no RoomLoginMediaTask is posted for it.
            if (resultCode == 510) {
                return
            }

            // 404 maps to reason 0 and every other failure to 2; for example, 500 gives 2.
            val retryReason = if (resultCode == 404) 0 else 2
            handler.post(RoomLoginMediaTask(currentSession, groupId, this, resultCode, retryReason))
        }

    }

    fun buildRoomLoginInfo(relogin: Boolean): RoomLoginInfo? {
        val session = this.session ?: return null

        return RoomLoginInfo().apply {
            roomId = session.roomId()
            ownerUid = session.ownerUid()
            isRelogin = relogin
            // Example: the user's own room entered with isEnterSelf true gives false, the own room
            // without it gives true, and any other room gives false.
            isRoomOwner = session.isMyRoom && !session.isEnterSelf
            multiRoomType = session.multiRoomType

            session.broadcastExtraInfo?.let { extras ->
                broadcastExtraInfo.putAll(extras)
            }

            session.jumpFromInfo?.let { jumpInfo ->
                jumpSourceRoomId = jumpInfo.roomId
                jumpSourceUid = jumpInfo.uid
            }
        }
    }
}
