/*
 * Drives a user's membership in a live room over the linkd connection: joining and leaving the
 * media group, requesting media channels and media servers, and reporting outcomes to the
 * RoomSessionListener. loginData holds the current room id in timestamp, the owner uid in code and
 * the room-owner flag in flag. signalState moves from GCST_IDLE to GCST_JOINING on a join, then to
 * GCST_TALK on success or GCST_END on failure, and back to GCST_IDLE when resetGroupCallInfo runs.
 * MediaGroupState records the seq id of pending requests per sid, so a newer request cancels the
 * older one and a duplicate joinChannel reply is ignored. Request callbacks and the pre-join,
 * join-channel and director callback classes read and write this shared state.
 */
package sg.dalvadex.live.room

import android.content.Context
import android.os.RemoteException
import android.util.SparseIntArray
import com.yy.sdk.config.SdkConfig
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue
import sg.cymeza.voicechat.AppConfigAccessor
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.ArrayUtils
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.FailedIpStore
import sg.cymeza.voicechat.IMicconnectManager
import sg.cymeza.voicechat.IResultListener
import sg.cymeza.voicechat.LinkdConnection
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.NetworkUtils
import sg.cymeza.voicechat.RequestState
import sg.cymeza.voicechat.RoomDisconnectTimer
import sg.cymeza.voicechat.RoomEventSource
import sg.cymeza.voicechat.RoomSessionListener
import sg.cymeza.voicechat.RoomUtilKt
import sg.cymeza.voicechat.SdkHandlers
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.UserInfoStub
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.controllers.micconnect.service.MicconnectManager
import sg.dalvadex.live.room.data.RoomDetail
import sg.dalvadex.live.room.ipc.RoomLoginInfo
import sg.dalvadex.live.room.ipc.RoomRegetInfo
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes
import sg.dalvadex.live.room.proto.PCS_UserLeaveMediaGroup
import sg.dalvadex.live.room.proto.PCS_UserLeaveMediaGroupRes
import sg.dalvadex.live.room.proto.PFetchMediasWithSids
import sg.dalvadex.live.room.proto.PJoinChannel2
import sg.dalvadex.live.room.proto.PJoinChannelRes
import sg.dalvadex.live.room.proto.PReGetMediaServer
import sg.dalvadex.live.room.proto.PReGetMediaServerRes
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.sniff.Sniffer

class RoomLogin(
    private val context: Context,
    config: SdkConfig,
    dataSource: LinkdConnection,
    roomEventListener: RoomListenerStub
) {
    /**
     * Passed into each joinChannel and pre-join request, and adds bit 0x0008 to a reget request
     * from a non-owner.
     */
    var isDirectorEnable = false
    /**
     * Set by rejoinMediaGroup and cleared either when a successful join triggers regetMediaChannel
     * or when resetGroupCallInfo runs.
     */
    var needRegetMedia = false
    /**
     * Counts rejoins sent since the last join reply; the reply handler and resetGroupCallInfo set
     * it back to 0.
     */
    var pendingJoinCount = 0
    val config: AppConfigAccessor = config
    val eventListener: RoomSessionListener = roomEventListener
    val dataSource: LinkdConnection = dataSource
    val userInfo = UserInfoStub(config, dataSource)
    /**
     * isInGroupCall treats any state other than GCST_IDLE, including GCST_END, as being in a call.
     */
    var signalState: SignalState = SignalState.GCST_IDLE
    /**
     * enabled and an empty extras map are set here, and resetGroupCallInfo sets enabled again;
     * extras entries, when present, are copied into each join request's other map.
     */
    val loginData: RequestState = RequestState().apply {
        enabled = true
        extras = HashMap()
    }
    /**
     * Each new RoomLogin replaces the shared Sniffer.instance with its own sniffer, which
     * startPing uses.
     */
    val sniffer: Sniffer? = Sniffer(context, config, dataSource).also { Sniffer.instance = it }
    val failedIps = FailedIpCache()
    val mediaGroupSeqs = MediaGroupState()
    val disconnectHandler: RoomDisconnectTimer
    /**
     * Seq ids of rejoin requests sent by rejoinMediaGroup; cleared on a join reply and by
     * resetGroupCallInfo.
     */
    val pendingSeqIds: ConcurrentLinkedQueue<Int>

    init {
        val roomEventSource = RoomEventSource(dataSource, roomEventListener)
        disconnectHandler = RoomDisconnectTimer(loginData, roomEventListener)
        pendingSeqIds = ConcurrentLinkedQueue()
        // The push callback is registered in a task posted to the other handler, so the
        // registration runs on that handler's thread rather than inside the constructor.
        SdkHandlers.getOtherHandler().post {
            dataSource.addPushCallback(RoomLoginFetchSidResPushCallback(roomEventSource))
        }
    }

    /** The current room's login info; setState and a relogin update its multiRoomType. */
    var roomInfo = RoomLoginInfo()

    /** Whether the current room is a multi-host live, as the room session holds it. */
    fun isMultiLive(): Boolean = RoomHelper.getSessionState().isMultiLive()

    /** Leaves the previous room, if any, with roomId as its jump target, then makes roomId current. */
    fun initSession(roomId: Long) {
        // resetRoomState does nothing while idle, so a first call only sets the room id.
        resetRoomState(roomId)
        loginData.timestamp = roomId
    }

    /**
     * Takes the room id, owner uid and owner flag into loginData and sends the first join of the
     * media group. A join timeout is reported as 13 through onRoomJoined.
     */
    fun loginRoom(info: RoomLoginInfo) {
        roomInfo = info
        loginData.timestamp = info.roomId
        loginData.code = info.ownerUid
        loginData.flag = info.isRoomOwner
        signalState = SignalState.GCST_JOINING
        // This listener runs only when the join request times out; a reply goes to
        // handleJoinMediaGroupCallRoomDetail instead.
        joinLiving(false, object : SeqCallback {
            override fun onResult(seqId: Int) {
                // Skips the report when the join was already answered, was left, or was replaced
                // by a join to another room.
                if (signalState != SignalState.GCST_JOINING || loginData.timestamp != info.roomId) {
                    return
                }
                try {
                    eventListener.onRoomJoined(13, info.roomId, (info.roomId and 0xffffffffL).toInt(), 0, 0, RoomDetail(info.roomId), null, null, false)
                } catch (e: RemoteException) {
                    YYLog.errorWithThrowable(linkdLogTag, "loginRoom timeout, RemoteException", e)
                }
                // With the state at GCST_END, leaveGroupCall sends no leave request and only
                // resets the group call info.
                signalState = SignalState.GCST_END
                leaveGroupCall(info.roomId, false, 0)
            }
        })
    }

    /**
     * Sends a joinChannel request for roomId's sid and records its seq, so handleJoinChannelRes
     * takes only the first response. isAudio and isVideo keep or clear the need-audio and
     * need-video bits of the request flag.
     */
    fun joinMediaChannel(roomId: Long, token: String?, isOwner: Boolean, isVideo: Boolean, isRejoin: Boolean, isAudio: Boolean) {
        val pLog = MediaTopics.JOIN_MEDIA.select(MediaTopics.REJOIN_MEDIA, isRejoin)
        // The sid is the low 32 bits of the room id; for example, roomId 0x100000005 gives sid 5.
        val sid = (roomId and 0xffffffffL).toInt()
        val req = PJoinChannel2()
        req.initFromSession(config, dataSource.nextSeqId(), sid, isOwner, token ?: "", getCountryCode2(), isDirectorEnable)
        // A bit is cleared by AND with its inverse, so a flag that lacks the bit is left
        // unchanged.
        if (!isAudio) {
            req.flag = (req.flag.toInt() and PJoinChannel2.USER_FLAG_NEED_AUDIO.toInt().inv()).toShort()
        }
        if (!isVideo) {
            req.flag = (req.flag.toInt() and PJoinChannel2.USER_FLAG_NEED_VIDEO.toInt().inv()).toShort()
        }
        synchronized(mediaGroupSeqs.lock) {
            // The entry is keyed by sid, not by seq, so the first reply for this sid is handled
            // even if it answers an older request; an older pending seq is overwritten here
            // without being cancelled.
            mediaGroupSeqs.joinChannelSeqs.put(sid, req.reqId)
        }
        pLog.info(mediaLogTag, "joinMediaChannel, roomId = $roomId, req = $req")
        SessionManager2.getInstance().sendRequest(req, JoinMediaChannelCallback(this, isRejoin, false, pLog, roomId, req))
    }

    /** Withdraws a pending joinChannel request for roomId's sid; a late response is then ignored. */
    fun leaveMediaChannel(roomId: Long) {
        val sid = (roomId and 0xffffffffL).toInt()
        synchronized(mediaGroupSeqs.lock) {
            val idx = mediaGroupSeqs.joinChannelSeqs.indexOfKey(sid)
            if (idx >= 0) {
                val lastSeqId = mediaGroupSeqs.joinChannelSeqs.valueAt(idx)
                // Cancels the queued send for lastSeqId under the same request code that
                // leaveMediaGroupCall uses for joinChannel.
                dataSource.cancelSend(1224, lastSeqId)
                mediaGroupSeqs.joinChannelSeqs.removeAt(idx)
                LogFacade.warn(mediaLogTag, "leaveMediaChannel#removeSend joinChannel, sid:" + (sid.toLong() and 0xffffffffL) + ",seq:" + lastSeqId)
            }
        }
    }

    /** Sends a joinChannel request ahead of entering roomId; one pre-join per sid is pending at a time. */
    fun preJoinMediaChannel(roomId: Long, isOwner: Boolean) {
        val sid = (roomId and 0xffffffffL).toInt()
        val req = PJoinChannel2()
        // Pre-join seqs are guarded by the preJoinSeqs map itself rather than by lock, the same as
        // in removePreJoinSeq.
        synchronized(mediaGroupSeqs.preJoinSeqs) {
            if (mediaGroupSeqs.preJoinSeqs.indexOfKey(sid) >= 0) {
                LogFacade.warn(mediaLogTag, "preJoinMediaChannel pending already, sid:" + (sid.toLong() and 0xffffffffL))
                return
            }
            // The seq is taken and recorded inside the lock, so two concurrent calls for one sid
            // cannot both send.
            req.initFromSession(config, dataSource.nextSeqId(), sid, isOwner, "", getCountryCode2(), isDirectorEnable)
            mediaGroupSeqs.preJoinSeqs.put(sid, req.reqId)
        }
        YYLog.info(mediaLogTag, "preJoinMediaChannel, roomId = $roomId, req = $req")
        SessionManager2.getInstance().sendRequest(req, PreJoinMediaChannelCallback(this, sid, roomId, req))
    }

    /** Asks for director media servers, outside any room; the reply goes to onMediaServerChanged. */
    fun fetchMediaDirector() {
        val req = PJoinChannel2()
        // Uses sid 0 and no token, and passes true where the other joinChannel requests pass
        // isDirectorEnable.
        req.initFromSession(config, dataSource.nextSeqId(), 0, false, "", getCountryCode2(), true)
        YYLog.info(mediaLogTag, "fetchMediaDirector, req = $req")
        SessionManager2.getInstance().sendRequest(req, FetchMediaDirectorCallback(this, req))
    }

    /** Asks for the media servers of the given sids; they arrive as a push (RoomLoginFetchSidResPushCallback). */
    fun prefetchMediaServers(sids: List<Int>) {
        if (sids.isEmpty()) {
            return
        }
        val req = PFetchMediasWithSids().apply {
            reqId = dataSource.nextSeqId()
            srcId = this@RoomLogin.config.getUid().toInt()
            ip = this@RoomLogin.config.getChannelId()
            appType = 126
            this.sids.addAll(sids)
            countryCode = getCountryCode2()
        }
        YYLog.info(mediaLogTag, "prefetchMediaServers, req = $req")
        // Sent without a callback, so no timeout is reported for this request.
        dataSource.send(req)
    }

    /**
     * Answers the UI's room status sync: success while roomId is the current room of a group call,
     * otherwise failure code 1, on which the UI leaves the room. The UI's roomState is only logged.
     */
    fun queryResult(roomId: Long, roomState: Int, callback: IResultListener?) {
        // Both the room id and a non-idle state are needed, so a room whose state is GCST_END
        // still counts as alive until it is reset.
        val alive = loginData.timestamp == roomId && isInGroupCall()
        YYLog.info(linkdLogTag, "queryResult roomId:$roomId, roomState:$roomState, current:${loginData.timestamp}, state:$signalState")
        try {
            if (alive) {
                callback?.onOpSuccess()
            } else {
                callback?.onOpFailed(1)
            }
        } catch (e: RemoteException) {
            YYLog.errorWithThrowable(linkdLogTag, "queryResult, RemoteException", e)
        }
    }

    /**
     * Called by joinLiving only when its request times out, with that request's seq id.
     */
    interface SeqCallback {
        fun onResult(seqId: Int)
    }

    /**
     * Asks again for the media servers of info.sid and reports them through onMediaServerAssigned.
     * Returns 1 when neither audio nor video is wanted, 11 without a network, 10 when linkd is
     * disconnected, and 0 once the request is sent; the reply arrives later. For a non-owner it
     * also reports onMediaServerChanged: code 200 when both lists are present with both director
     * bits, or code -1 when a present list lacks its director bit.
     */
    fun regetMediaChannel(roomId: Long, info: RoomRegetInfo): Int {
        if (!info.isNeedAudio && !info.isNeedVideo) {
            YYLog.warn(
                mediaLogTag,
                "[RoomSessionImpl]regetMediaChannel at least one of needAudio and needVideo should be true, info = $info"
            )
            return 1
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            YYLog.warn(mediaLogTag, "[RoomSessionImpl]regetMediaChannel network unstable, return")
            return 11
        }
        if (!dataSource.isConnected()) {
            YYLog.warn(mediaLogTag, "[RoomSessionImpl]regetMediaChannel linkd disconnected, return")
            return 10
        }

        val req = PReGetMediaServer().apply {
            mAppId = this@RoomLogin.config.getAppId()
            mSrcId = this@RoomLogin.config.getUid().toInt()
            mUid = this@RoomLogin.config.getUid().toInt()
            mIp = this@RoomLogin.config.getChannelId()
            mSid = info.sid
            // Starts from flag 0x00B0, then adds 0x0001 for audio, 0x0002 for video and 0x0008 for
            // a non-owner with director mode; a non-owner who wants both gets 0xBB.
            mFlag = 0x00B0
            if (info.isNeedAudio) {
                mFlag = (mFlag.toInt() or 0x0001).toShort()
                // Failed audio IPs come straight from the store and failed video IPs through
                // FailedIpCache.getFailedVsIps; resetGroupCallInfo clears the store.
                mMsIPFails.addAll(failedIps.store.getFailedMSIPs(info.sid))
            }
            if (info.isNeedVideo) {
                mFlag = (mFlag.toInt() or 0x0002).toShort()
                mVsIPFails.addAll(failedIps.getFailedVsIps(info.sid))
            }
            if (!loginData.flag && isDirectorEnable) {
                mFlag = (mFlag.toInt() or 0x0008).toShort()
            }
            if (info.isUpdateVersion) {
                // Left at the request's default unless info.isUpdateVersion is set.
                version = 10
            }
            countryCode = getCountryCode2()
            token = info.token
        }

        SessionManager2.getInstance()
            .sendRequestDefault(req, object : RequestCallback<PReGetMediaServerRes>() {
                override fun onResponse(res: PReGetMediaServerRes) {
                    YYLog.info(mediaLogTag, " handleRegetMediaChannelRes, roomId = $roomId isRoomOwner = ${loginData.flag}")
                    // roomId.toInt() keeps the low 32 bits, the same value the sid masks give
                    // elsewhere; a mismatch is only logged, and the reply is still used.
                    if (roomId.toInt() != res.mSid) {
                        LogFacade.error(linkdLogTag, " handleRegetMediaChannelRes sid not match:" + (roomId and 0xffffffffL) + " != " + (0xffffffffL and res.mSid.toLong()))
                    }
                    YYLog.info(mediaLogTag, "handleRegetMediaChannelRes, res = $res")
                    val resCode: Int
                    val mediaServerInfo: PYYMediaServerInfo?
                    if (res.mSid != 0
                        && (!res.mMediaProxyInfo.isEmpty() || !res.mVideoProxyInfo.isEmpty())
                    ) {
                        resCode = 0
                        mediaServerInfo =
                            PYYMediaServerInfo(info.isNeedAudio, info.isNeedVideo).apply {
                                this.mSrcId = res.mSrcId
                                this.mSid = res.mSid
                                this.mPipUid = res.mUid
                                this.mMediaProxyInfo = res.mMediaProxyInfo
                                this.mVideoProxyInfo = res.mVideoProxyInfo
                                this.cachedTs =
                                    (System.currentTimeMillis() / 1000).toInt()
                                // proxyType bit value 1 marks the audio list as director and bit
                                // value 2 marks the video list; for example, proxyType 3 sets
                                // both.
                                setIsMsDirector((res.proxyType.toInt() and 1) == 1)
                                setIsVsDirector((res.proxyType.toInt() and 2) == 2)
                                this.mTimestamp = res.mTimestamp
                                this.flag = res.flag
                                this.extra = res.extraData
                            }
                    } else {
                        YYLog.error(mediaLogTag, "handleRegetMediaChannelRes failed. ")
                        resCode = 1
                        mediaServerInfo = null
                    }

                    try {
                        // Reported for owners and non-owners alike, before the director check
                        // below.
                        eventListener.onMediaServerAssigned(
                            resCode,
                            roomId,
                            roomId.toInt(),
                            mediaServerInfo
                        )
                    } catch (e: RemoteException) {
                        YYLog.errorWithThrowable(mediaLogTag, " handleRegetMediaChannelRes catch RemoteException roomId:${loginData.timestamp}, resCode:${resCode}", e)
                    }

                    // Only non-owners get the extra onMediaServerChanged, and only after a
                    // successful reply.
                    if (!loginData.flag && mediaServerInfo != null) {
                        var hasRemoteException = false
                        var hasAudio = false
                        try {
                            hasAudio = !ArrayUtils.isEmptyCollection(mediaServerInfo.mMediaProxyInfo)
                        } catch (e: RemoteException) {
                            YYLog.errorWithThrowable(mediaLogTag, " handleRegetMediaChannelRes onFetchMediaDirectorRes catch RemoteException roomId:${loginData.timestamp}, resCode:${resCode}", e)
                            hasRemoteException = true
                        }
                        if (!hasRemoteException) {
                            try {
                                // Code 200 needs both lists non-empty and both director bits, as
                                // with both lists present and proxyType 3.
                                if (hasAudio && mediaServerInfo.isMsDirector() && !ArrayUtils.isEmptyCollection(
                                        mediaServerInfo.mVideoProxyInfo
                                    ) && mediaServerInfo.isVsDirector()
                                ) {
                                    eventListener.onMediaServerChanged(
                                        200,
                                        mediaServerInfo
                                    )
                                } else if ((!ArrayUtils.isEmptyCollection(
                                        mediaServerInfo.mMediaProxyInfo
                                    ) && !mediaServerInfo.isMsDirector()) || (!ArrayUtils.isEmptyCollection(
                                        mediaServerInfo.mVideoProxyInfo
                                    ) && !mediaServerInfo.isVsDirector())
                                ) {
                                    eventListener.onMediaServerChanged(-1, mediaServerInfo)
                                }
                            } catch (e: RemoteException) {
                                YYLog.errorWithThrowable(mediaLogTag, " handleRegetMediaChannelRes onFetchMediaDirectorRes catch RemoteException roomId:${loginData.timestamp}, resCode:${resCode}", e)
                            }
                        }
                    }
                }

                override fun onTimeout() {
                    YYLog.error(
                        mediaLogTag,
                        "regetMediaChannel timeout, roomId=$roomId, sid=${(roomId and 0xffffffffL)}"
                    )
                    try {
                        // A timeout reports code 13 with null info and runs no director check.
                        eventListener.onMediaServerAssigned(
                            13,
                            roomId,
                            roomId.toInt(),
                            null
                        )
                    } catch (e: RemoteException) {
                        YYLog.info(mediaLogTag, RoomUtilKt.getStackTraceText(e))
                    }
                }
            }
        )
        YYLog.info(
            linkdLogTag,
            "regetMediaChannel from:" + (this.config.getUid().toLong() and 0xffffffffL) + ", sid:" + (info.sid.toLong() and 0xffffffffL)
                    + ", cc:" + getCountryCode2() + ", isRoomOwner:" + loginData.flag + ", flag:" + req.mFlag + ", needAudio:" + info.isNeedAudio + ", needVideo:" + info.isNeedVideo + ", isDirectorEnable:" + isDirectorEnable
                    + ", isUpdateVersion:" + info.isUpdateVersion + ", req:" + req
        )
        // 0 means the request was sent, not that servers were assigned.
        return 0
    }

    /**
     * An inner class, so it reads loginData and calls the outer cancel and leave helpers; lock
     * guards leaveSeqs, joinGroupSeqs and joinChannelSeqs.
     */
    inner class MediaGroupState {
        val lock = Any()
        // seqIds of pending requests, keyed by sid
        val leaveSeqs = SparseIntArray()
        val joinGroupSeqs = SparseIntArray()
        val joinChannelSeqs = SparseIntArray()
        /**
         * Guarded by synchronizing on the map itself rather than on lock.
         */
        val preJoinSeqs = SparseIntArray()

        /**
         * Only drops the record; unlike prepareJoinMediaGroup and leaveMediaGroupCall, it cancels
         * no send.
         */
        fun removeJoinSeq(sid: Int) {
            synchronized(lock) {
                val index = joinGroupSeqs.indexOfKey(sid)
                if (index >= 0) {
                    val seq = joinGroupSeqs.valueAt(index)
                    YYLog.info(
                        linkdLogTag,
                        "handleJoinMediaGroupRes#removeSend last joinMediaGroup,sid:$sid,seq:$seq"
                    )
                    joinGroupSeqs.removeAt(index)
                }
            }
        }

        /** Drops the join seq of the current room, so a rejoin after reconnecting is not skipped. */
        fun removeCurrentRoomSeq() {
            // The key is the low 32 bits of the current room id, which is how joinLiving's seq was
            // stored.
            removeJoinSeq((loginData.timestamp and 0xffffffffL).toInt())
        }

        fun removePreJoinSeq(sid: Int) {
            synchronized(preJoinSeqs) {
                val index = preJoinSeqs.indexOfKey(sid)
                if (index >= 0) {
                    preJoinSeqs.removeAt(index)
                }
            }
        }

        /**
         * Called by joinLiving before each join is sent. It cancels a pending leave and the
         * previous join for the current room's sid, then records seqId as that sid's pending join.
         */
        fun prepareJoinMediaGroup(seqId: Int) {
            val sid = (loginData.timestamp and 0xffffffffL).toInt()
            synchronized(lock) {
                val leaveIdx = leaveSeqs.indexOfKey(sid)
                if (leaveIdx >= 0) {
                    removeLeaveLiving(leaveSeqs.valueAt(leaveIdx))
                    leaveSeqs.removeAt(leaveIdx)
                }
                val joinIdx = joinGroupSeqs.indexOfKey(sid)
                if (joinIdx >= 0) {
                    val lastSeqId = joinGroupSeqs.valueAt(joinIdx)
                    // The old entry is not removed here; the put below replaces it.
                    removeJoinLiving(lastSeqId)
                    LogFacade.warn(
                        linkdLogTag,
                        "prepareJoinMediaGroup#removeSend last joinMediaGroup,sid:" + (0xffffffffL and sid.toLong()) + ",seq:" + lastSeqId
                    )
                }
                joinGroupSeqs.put(sid, seqId)
            }
        }

        fun leaveMediaGroupCall(gid: Long, jumpRoomId: Long) {
            // This seq is both recorded in leaveSeqs and carried by the leave request, so a later
            // join or leave can cancel the send by it.
            val seqId = dataSource.nextSeqId()
            val sid = (gid and 0xffffffffL).toInt()
            synchronized(lock)
            {
                val idx = joinGroupSeqs.indexOfKey(sid)
                if (idx >= 0) {
                    val lastSeqId = joinGroupSeqs.valueAt(idx)
                    removeJoinLiving(lastSeqId)
                    joinGroupSeqs.removeAt(idx)
                    LogFacade.warn(
                        linkdLogTag,
                        "leaveMediaGroupCall#removeSend last joinMediaGroup,sid:" + (sid.toLong() and 0xffffffffL) + ",seq:" + lastSeqId
                    )
                }
                val lastIdx = joinChannelSeqs.indexOfKey(sid)
                if (lastIdx >= 0) {
                    val lastSeqId = joinChannelSeqs.valueAt(lastIdx)
                    dataSource.cancelSend(1224, lastSeqId)
                    LogFacade.warn(
                        linkdLogTag,
                        "leaveMediaGroupCall#removeSend old joinChannel, sid:" + (0xffffffffL and sid.toLong()) + ",seq:" + lastSeqId
                    )
                    joinChannelSeqs.removeAt(lastIdx)
                }
                val leaveIdx = leaveSeqs.indexOfKey(sid)
                if (leaveIdx >= 0) {
                    val lastSeqId = leaveSeqs.valueAt(leaveIdx)
                    // The older leave's entry is not removed; the put below overwrites it.
                    removeLeaveLiving(lastSeqId)
                }
                leaveSeqs.put(sid, seqId)
            }

            leaveLiving(gid, seqId, jumpRoomId)
        }

        /**
         * Clears the leave record for the reply's gid; since the key is the sid, a reply to an
         * older leave also clears a newer leave's record.
         */
        fun handleLeaveMediaGroupRes(response: PCS_UserLeaveMediaGroupRes) {
            val sid = (response.gid and 0xffffffffL).toInt()
            synchronized(lock)
            {
                val idx = leaveSeqs.indexOfKey(sid)
                if (idx >= 0) {
                    leaveSeqs.removeAt(idx)
                }
            }
        }
    }

    /**
     * Sends the leave with the seq already recorded in leaveSeqs; a timeout is only logged, and
     * the record stays until a later join or leave for that sid replaces it.
     */
    private fun leaveLiving(gid: Long, seqId: Int, jumpRoomId: Long) {
        val req = PCS_UserLeaveMediaGroup().apply {
            this.gid = gid
            this.seqId = seqId
            flag = 1
            this.jumpRoomId = jumpRoomId
        }
        MediaTopics.LEAVE.info(linkdLogTag, "leaveLiving() called with req = $req")
        SessionManager2.getInstance()
            .sendRequestDefault(req, object : RequestCallback<PCS_UserLeaveMediaGroupRes>() {
                override fun onResponse(response: PCS_UserLeaveMediaGroupRes) {
                    MediaTopics.LEAVE.info(linkdLogTag, "leaveLiving() called with: response = [$response]")
                    mediaGroupSeqs.handleLeaveMediaGroupRes(response)
                }

                override fun onTimeout() {
                    MediaTopics.LEAVE.info(linkdLogTag, "leaveLiving() called with: onTimeout")
                }
            })
    }

    /**
     * Re-sends the join for the current room. Nothing happens with no room or while idle, nor when
     * a join for the sid is still pending and the login data has not changed. Otherwise the rejoin
     * is tracked in pendingSeqIds and pendingJoinCount, the state goes back to GCST_JOINING, and
     * needRegetMedia makes a successful reply request media servers again.
     */
    fun rejoinMediaGroup(isLoginDataChange: Boolean) {
        val roomId = loginData.timestamp
        if (roomId == 0L || !isInGroupCall()) {
            return
        }
        MediaTopics.REJOIN.info(linkdLogTag, "rejoinMediaGroupWithLoginData called, roomId = $roomId, isLoginDataChange: ${isLoginDataChange}")

        val sid = (roomId and 0xffffffffL).toInt()
        val alreadyJoined = synchronized(mediaGroupSeqs.lock) {
            if (mediaGroupSeqs.joinGroupSeqs.indexOfKey(sid) < 0) {
                false
            } else {
                LogFacade.warn(linkdLogTag, "join group call exists, ignored!")
                true
            }
        }
        if (alreadyJoined && !isLoginDataChange) {
            return
        }
        // joinLiving's own prepareJoinMediaGroup cancels the pending join that the
        // isLoginDataChange case lets through.
        val seqId = joinLiving(true, RejoinTimeoutListener(roomId, this))
        pendingSeqIds.add(seqId)
        pendingJoinCount++
        signalState = SignalState.GCST_JOINING
        needRegetMedia = true
    }

    /**
     * Cancels only the queued send; removing the joinGroupSeqs record is left to the caller.
     */
    fun removeJoinLiving(seqId: Int) {
        YYLog.info(
            linkdLogTag,
            "removeJoinLiving, seqId:" + (seqId.toLong() and 0xffffffffL)
        )
        dataSource.cancelSend(15747, seqId)
    }

    /**
     * Cancels only the queued send; removing the leaveSeqs record is left to the caller.
     */
    fun removeLeaveLiving(seqId: Int) {
        YYLog.info(
            linkdLogTag,
            "removeLeaveLiving seqId:" + (seqId.toLong() and 0xffffffffL)
        )
        dataSource.cancelSend(16259, seqId)
    }

    /**
     * Returns the session to no room in GCST_IDLE and clears rejoin tracking, the failed-IP store
     * and the disconnect timer. The seq maps in mediaGroupSeqs are not touched.
     */
    fun resetGroupCallInfo() {
        LogFacade.warn(linkdLogTag, "resetGroupCallInfo")
        needRegetMedia = false
        signalState = SignalState.GCST_IDLE
        loginData.timestamp = 0
        loginData.code = 0
        loginData.flag = false
        loginData.enabled = true
        pendingSeqIds.clear()
        pendingJoinCount = 0
        failedIps.store.clear()
        disconnectHandler.cancelLeaveForDisconnectTimeout()
    }

    /**
     * Leaves the current room before another is entered. Idle does nothing, GCST_END only resets,
     * and GCST_JOINING or GCST_TALK first sends a leave that carries jumpRoomId.
     */
    fun resetRoomState(jumpRoomId: Long) {
        YYLog.info(linkdLogTag, "resetRoomState jumpRoomId:$jumpRoomId")
        val mSignalState = signalState
        if (mSignalState == SignalState.GCST_IDLE) {
            return
        } else if (mSignalState != SignalState.GCST_END) {
            mediaGroupSeqs.leaveMediaGroupCall(loginData.timestamp, jumpRoomId)
        }
        resetGroupCallInfo()
    }

    /**
     * Builds and sends the join request for the current room in loginData and returns its seq id.
     * The seq is recorded through prepareJoinMediaGroup before sending. The reply clears it and is
     * handed to handleJoinMediaGroupCallRoomDetail; a timeout clears it only if the room is
     * unchanged, then calls listener.
     */
    fun joinLiving(isRejoin: Boolean, listener: SeqCallback): Int {
        val pLog = MediaTopics.JOIN.select(
            MediaTopics.REJOIN, isRejoin
        )
        pLog.info(linkdLogTag, "joinLiving init")
        val req = PCS_UserJoinMediaGroup()
        req.seqId = dataSource.nextSeqId()
        req.gid = loginData.timestamp
        // Starting from a reserver of 0, a non-owner's first join gives 1 | 0x20 = 0x21, and an
        // owner's rejoin gives 2 | 0x08 | 0x40 = 0x4A.
        req.reserver = req.reserver or when {
            loginData.flag -> 2
            else -> 1
        }
        if (loginData.flag) {
            pLog.info(linkdLogTag, "joinLiving set isMultiLive")
            req.reserver =
                req.reserver or 0x08
        }
        if (loginData.flag) {
            pLog.info(linkdLogTag, "joinLiving set isVoiceLive")
            req.reserver =
                req.reserver or 0x40
        }
        if (!isRejoin) {
            pLog.info(linkdLogTag, "joinLiving set not reLogin")
            req.reserver = req.reserver or 0x20
        }
        req.clientVersion = AppInfo2.getVersionName()
        req.deviceid = config.getSessionToken()
        if (loginData.flag) {
            val appVer = if (req.clientVersion == null) "" else req.clientVersion
            req.other["o_v"] = appVer
            req.other["o_p"] = "0"
            pLog.info(linkdLogTag, "joinLiving set owner info")
        }
        // test_flag is "1" when RoomConfig.enableLogging is off and "0" when it is on.
        req.other["test_flag"] = if (!RoomConfig.enableLogging) "1" else "0"
        req.other["isPersist"] = "1"
        if (!ArrayUtils.isEmptyMap(loginData.extras)) {
            // Copied last, so an extras entry with the same key replaces o_v, o_p, test_flag or
            // isPersist.
            for ((key, value) in loginData.extras) {
                req.other[key] = value
            }
        }
        LogFacade.info(RoomConfig.TAG_ROOM, "joinLiving other = ${req.other}")
        // Must run before the send so that the reply's removeJoinSeq finds the record and an older
        // pending join for this room is cancelled first.
        mediaGroupSeqs.prepareJoinMediaGroup(req.seqId)
        val callback = object : RequestCallback<PCS_UserJoinMediaGroupRes>() {
            override fun onResponse(response: PCS_UserJoinMediaGroupRes) {
                reportJoinEvent(loginData.flag, true, req.seqId, response.resCode)
                // The record is keyed by the reply's gid, so any reply for this room clears the
                // newest pending seq, whichever request it answers.
                mediaGroupSeqs.removeJoinSeq((response.gid and 0xffffffffL).toInt())
                pLog.info(linkdLogTag, "joinLiving res = $response")
                handleJoinMediaGroupCallRoomDetail(isRejoin, RoomDetail(loginData.code, response))
            }

            override fun onTimeout() {
                reportJoinEvent(
                    loginData.flag, false, req.seqId,
                    13
                )
                pLog.error(
                    linkdLogTag,
                    "joinLiving timeout, groupid=${loginData.timestamp},seq:${req.seqId.toLong() and 0xffffffffL},flag:${req.reserver}, clientVersion:${req.clientVersion}",
                    null
                )
                val roomId = loginData.timestamp
                // When the user has moved to another room, that room's pending join is left
                // untouched.
                if (roomId == req.gid) {
                    mediaGroupSeqs.removeJoinSeq((roomId and 0xffffffffL).toInt())
                }
                listener.onResult(req.seqId)
            }
        }
        // Reported with isRealTimeIm false before sending; reportJoinEvent later reports the
        // outcome with isRealTimeIm true.
        val eventMap: HashMap<String, String> = hashMapOf("uri" to "15491")
        eventMap["is_owner"] = loginData.flag.toString()
        handleEventReport(eventMap, false)
        pLog.info(linkdLogTag, "joinLiving sent, selfUid = ${config.getUid()} req = $req")
        SessionManager2.getInstance().sendRequest(req, callback)
        return req.seqId
    }

    fun isInGroupCall(): Boolean {
        return signalState != SignalState.GCST_IDLE
    }

    enum class SignalState {
        /**
         * The member call state enumeration.
         */
        GCST_JOINING,

        GCST_TALK, GCST_END, GCST_IDLE
    }

    /**
     * Falls back to an empty country code when the lookup throws RemoteException; each request
     * built here uses this value.
     */
    fun getCountryCode2(): String {
        return try {
            CountryCodeUtil.getCountryCodeForUse(context)
        } catch (e: RemoteException) {
            YYLog.errorWithThrowable(mediaLogTag, "getCountryCode, RemoteException", e)
            ""
        }
    }

    /**
     * response_type is 0 for a reply and 1 for a timeout, whose response_code is 13.
     */
    private fun reportJoinEvent(isRoomOwner: Boolean, isJoin: Boolean, seqId: Int, resCode: Int) {
        val bundle = HashMap<String, String>()
        bundle["is_owner"] = isRoomOwner.toString()
        bundle["seq_id"] = seqId.toString()
        bundle["response_code"] = resCode.toString()
        bundle["response_type"] = (if (isJoin) 0 else 1).toString()
        handleEventReport(bundle, true)
    }

    /**
     * Sent through onSessionState with code 0; a RemoteException is only logged.
     */
    private fun handleEventReport(bundle: HashMap<String, String>, isRealTimeIm: Boolean) {
        try {
            eventListener.onSessionState(
                0,
                bundle,
                isRealTimeIm
            )
        } catch (e: RemoteException) {
            YYLog.errorWithThrowable(mediaLogTag, "handleEventReport, RemoteException", e)
        }
    }

    /**
     * Turns a join reply into onRoomJoined and the next signal state. Any reply ends rejoin
     * tracking, but only one that arrives during GCST_JOINING is acted on. A 200 reply reports
     * code 0 with the media source info and moves to GCST_TALK; any other code is passed on with
     * null media source info, moves to GCST_END and leaves the room.
     */
    private fun handleJoinMediaGroupCallRoomDetail(isReLogin: Boolean, detail: RoomDetail) {
        val pLog = MediaTopics.JOIN
            .select(MediaTopics.REJOIN, isReLogin)
        pLog.info(linkdLogTag, "handleJoinMediaGroupCallRoomDetail:$detail")
        // Kept as a Long; sid.toInt() below gives the same low 32 bits used elsewhere.
        val sid = (detail.roomId and 0xffffffffL)
        pendingSeqIds.clear()
        pendingJoinCount = 0

        val state = signalState
        // A reply that arrives once the join has been answered, timed out or left finds the state
        // no longer GCST_JOINING and is dropped, after the rejoin tracking above has already been
        // cleared.
        if (state != SignalState.GCST_JOINING) {
            pLog.error(linkdLogTag, "handleJoinMediaGroupCallRoomDetail return for state :$state, detail.mRoomId:${detail.roomId}, loginData.roomId:${loginData.timestamp}", null)
            return
        }
        val roughBroadcastInfo = detail.roomMode
        val broadcastInfo = detail.roomProperty
        val roomBroadcastExtraInfo = detail.broadcastExtraInfo
        try {
            val prejoinUsr = detail.resCode
            if (prejoinUsr == 200) {
                eventListener.onRoomJoined(
                    0,
                    detail.roomId,
                    sid.toInt(),
                    roughBroadcastInfo,
                    broadcastInfo,
                    detail,
                    detail.roomMediaSrcInfo,
                    roomBroadcastExtraInfo,
                    isReLogin
                )
            } else {
                eventListener.onRoomJoined(
                    prejoinUsr,
                    detail.roomId,
                    sid.toInt(),
                    roughBroadcastInfo,
                    broadcastInfo,
                    detail,
                    null,
                    roomBroadcastExtraInfo,
                    isReLogin
                )
            }
        } catch (e: RemoteException) {
            pLog.error(linkdLogTag, "handleJoinMediaGroupCallRoomDetail catch RemoteException gid:${detail.roomId}, resCode:${detail.resCode}", null)
        }
        if (detail.resCode != 200) {
            signalState = SignalState.GCST_END
            // The state is already GCST_END, so no leave request is sent; only the group call info
            // is reset, and only if detail.roomId is still the current room.
            leaveGroupCall(detail.roomId, false, 0)
        } else {
            signalState = SignalState.GCST_TALK
            // The seats taken before the join go to the room's seat manager.
            detail.roomMicInfos?.let { (RoomUiGlobals.getService(IMicconnectManager::class.java) as? MicconnectManager)?.handleJoinMicInfos(detail.roomId, it) }
            pLog.error(linkdLogTag, "handleJoinMediaGroupCallRoomDetail dumpState state:$signalState, roomId:${loginData.timestamp}, isNeedRegetMs: $needRegetMedia", null)
            // Set by rejoinMediaGroup; requests servers for both audio and video with an empty
            // token.
            if (needRegetMedia) {
                needRegetMedia = false
                val info = RoomRegetInfo(sid.toInt(), "", true, true)
                regetMediaChannel(detail.roomId, info)
            }
        }
    }

    /**
     * Wraps the FailedIpStore that regetMediaChannel reads and resetGroupCallInfo clears.
     */
    class FailedIpCache {
        val store = FailedIpStore()

        fun getFailedVsIps(sid: Int): List<Int> {
            return store.getFailedVSIPs(sid)
        }
    }

    /**
     * Handles a joinChannel reply, both for the regular join and for a pre-join of the current
     * room. After the pending check it builds server info the same way as the pre-join path. It
     * reports onMediaStreamChanged only when the reply's sid is the current room's, offers
     * director servers to non-owners, and starts a ping.
     */
    fun handleJoinChannelRes(res: PJoinChannelRes, isRelogin: Boolean, isHandlingDirectorRes: Boolean) {
        val pLog = MediaTopics.JOIN_MEDIA
            .select(MediaTopics.REJOIN_MEDIA, isRelogin)
        val sid = res.sid
        // only the first response for a pending joinChannel request is handled
        val pending = synchronized(mediaGroupSeqs.lock) {
            val index = mediaGroupSeqs.joinChannelSeqs.indexOfKey(sid)
            if (index < 0) {
                false
            } else {
                mediaGroupSeqs.joinChannelSeqs.removeAt(index)
                true
            }
        }
        if (!pending) {
            pLog.warn(mediaLogTag, " handleJoinMediaChannelRes same sid handled already. ignore this one. res = $res", null)
            return
        }
        pLog.info(mediaLogTag, "handleJoinMediaChannelRes. res = $res")

        // A 404 or another non-200 code is passed on unchanged with null info; an invalid 200
        // becomes code 1.
        var resCode: Int = res.resCode.toInt()
        var mediaServerInfo: PYYMediaServerInfo? = null
        if (resCode == 404) {
            pLog.error(mediaLogTag, "handleJoinMediaChannelRes live end, res:$res", null)
        } else if (resCode == 200) {
            val cookie = res.cookie

            if (res.sid == 0 || cookie == null || cookie.isEmpty() ||
                (res.mediaProxyInfo.isEmpty() && res.videoProxyInfo.isEmpty())) {
                pLog.error(mediaLogTag, "handleJoinMediaChannelRes invalid res:$res", null)
                resCode = 1
            } else {
                mediaServerInfo = PYYMediaServerInfo().apply {
                    mSrcId = res.srcId
                    this.mSid = res.sid
                    this.mCookie = res.cookie
                    this.mTimestamp = res.timestamp
                    this.mMediaProxyInfo = res.mediaProxyInfo
                    this.mVideoProxyInfo = res.videoProxyInfo
                    this.cachedTs = (System.currentTimeMillis() / 1000).toInt()
                    mediaTimeout = PYYMediaServerInfo.getMediaTimeoutFromJoinChannel()
                    setIsMsDirector((res.isMsDirector()))
                    setIsVsDirector((res.isVsDirector()))
                    flag = res.flag
                    extra = res.extraData
                }
            }
        } else {
            pLog.error(mediaLogTag, "handleJoinMediaChannelRes failed, res:$res", null)
        }
        pLog.info(linkdLogTag, "handleJoinMediaChannelRes dumpState state:$signalState, roomId:${loginData.timestamp}")
        try {
            res.checkMicConflict(loginData.code)
            // RoomHelper.toFlag gets whether bit 0x10 of the reply flag is set; for example, flag
            // 0x11 gives true.
            val broadcastInfo = RoomHelper.toFlag((res.flag and 0x10) == 0x10)
            val roomId = loginData.timestamp
            // Compares the low 32 bits of the current room id with the reply's sid; a mismatch
            // drops the stream report but not the director report below.
            if ((roomId and 0xffffffffL).toInt() == res.sid) {
                eventListener.onMediaStreamChanged(
                    resCode,
                    roomId,
                    res.sid, mediaServerInfo,
                    res.getMicStatus(loginData.code),
                    broadcastInfo, res.getMediaSrcInfo(), isRelogin, isHandlingDirectorRes
                )
            } else {
                pLog.warn(mediaLogTag, "handleJoinMediaChannelRes, but roomId and sid not match: loginData.roomId=$roomId, sid=${(res.sid.toLong() and 0xffffffffL)}", null)
            }
            // Owners never get this call; a non-owner needs server info and both director bits.
            if (!loginData.flag && mediaServerInfo != null && res.isMsDirector() && res.isVsDirector()) {
                pLog.info(mediaLogTag, "handleJoinMediaChannelRes")
                eventListener.onMediaServerChanged(resCode, mediaServerInfo)
            }
        } catch (e: RemoteException) {
            pLog.error(mediaLogTag, " handleJoinMediaChannelRes catch RemoteException roomId:${loginData.timestamp}, resCode:${resCode}", e)
        }
        // Runs for every reply that passed the pending check, whatever its code.
        startPing(res, Sniffer.Source.JOIN_CHANNEL)
    }

    /**
     * Shared by all joinChannel reply paths; source tells the sniffer which request the reply
     * answered.
     */
    fun startPing(res: PJoinChannelRes, source: Sniffer.Source) {
        LogFacade.debug(mediaLogTag, "ping type: " + res.echoType)
        sniffer?.startPing(res, source)
    }

    /**
     * Ends the current room's group call. It is ignored when idle or when gid is not the current
     * room. Otherwise a leave request is sent unless force is set or the state is GCST_END, and
     * the group call info is then reset.
     */
    fun leaveGroupCall(gid: Long, force: Boolean, jumpRoomId: Long) {
        val state = signalState
        if (state == SignalState.GCST_IDLE
            || loginData.timestamp != gid
        ) {
            MediaTopics.LEAVE.error(linkdLogTag, " leave group call return, groupid=${gid}, loginData.roomId:${loginData.timestamp}", null)
            return
        }
        MediaTopics.LEAVE.notice(linkdLogTag, " leave group call, roomId=$gid,jump:$jumpRoomId mSignalState=${state}")
        if (signalState != SignalState.GCST_END && !force) {
            mediaGroupSeqs.leaveMediaGroupCall(gid, jumpRoomId)
        }
        resetGroupCallInfo()
    }

    /**
     * Both log tags are built once, when the class is first initialized.
     */
    companion object {
        @JvmField
        val linkdLogTag: String

        @JvmField
        val mediaLogTag: String

        init {
            val category = LiveTag.Category.CORE
            linkdLogTag = LiveTag.ofModule("login", category, "linkd")
            mediaLogTag = LiveTag.ofModule("login", category, "media")
        }
    }
}
