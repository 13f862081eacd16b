/*
 * Sends a V3 room-list pull with retries, caching and reconnect, after filling its reserve map
 * with extras and recommendation entries. A success goes through handlePullRoomListResV3 to
 * onPullSuccess, and an error goes to onPullError. Every stage reports statistics through
 * StatReporter, keyed by the request's seqId and roomType. The id captured while the request is
 * built is therefore reused by the send-removed callback, the error path and the response handler.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListReqV3
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListResV3
import kotlin.jvm.internal.Ref
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListResV2
import sg.dalvadex.live.aidl.RoomInfoMapper
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.MultiRoomStruct
import sg.evreria.proto.lite.ProtoException

internal suspend fun RoomListPullBase<RoomListResponse>.pullRoomListV3(
    fetchNum: Int,
    ignoreUids: List<Int?>?,
    extras: Map<String?, String?>,
    isRecommend: Boolean
) {
    // Only a RoomPullController whose ready flag is still true counts as a first pull, and reading
    // the flag clears it, so later pulls report false. Any other receiver always reports false.
    val firstPull = (this as? RoomPullController)?.ready?.getAndSet(false) ?: false
    val startTime = SystemClock.elapsedRealtime()
    // The seqId is known only inside the request block, so it is kept here for the callbacks and
    // handlers that run after the send.
    val seqIdRef = Ref.IntRef()

    val outcome = ProtoRequest3.Builder(
        PCS_PullRoomListReqV3::class,
        PCS_PullRoomListResV3::class
    ).apply {
        option = run {
            RequestOptions.Builder().apply {
                retryCount = 2
                cacheEnabled = true
                autoReconnect = true
                timeoutMs = NetworkTimeouts.getTimeout(false)
            }.build()
        }
    }
        .request {
            appId = 126
            uid = UserInfoHelper.getSafeUserInfo().getUidOrZero()
            flag = 1
            this.fetchNum = fetchNum
            type = roomType
            this.ignoreUids = ignoreUids
            // Caller extras go in first, so a micUserCnt extra is overwritten by the fixed value
            // set below.
            if (!extras.isEmpty()) {
                reserve.putAll(extras)
            }
            RecommendInfoBuilder.fillRecommendInfo(roomType, reserve)
            reserve["micUserCnt"] = 9.toString()
            // A recommendation pull sends the recorded recommendation entries; any other pull
            // clears the recorder instead.
            if (isRecommend) {
                reserve.putAll(RecRoomRecorder.getRecRecordMap())
            } else {
                RecRoomRecorder.clear()
            }
            LogFacade.info(tag, "request recommend info is :$reserve")

            LogFacade.info(tag, "pullRoomListV3 req:$this  extra :$reserve")
            seqIdRef.element = seqId

            // Statistics
            val stat = StatReporter.obtain(seqId, roomType)
            stat.putRequestType()
            stat.deadlineMs = SystemClock.elapsedRealtime()
            stat.putNumber(1, "action")
            stat.flush()
        }
        .apply { onSendRemoved = { reset: Boolean ->
            LogFacade.info(tag, "pullRoomListV3 onRemoveSend reset:$reset")
            if (reset) {
                // A timeout is reported only when the pending send was removed with reset true.
                StatReporter.obtain(seqIdRef.element, roomType).apply {
                    extendDeadline(startTime)
                    this.firstPull = firstPull
                    putRequestType()
                    reportTimeout()
                }
            }
        } }
        .build()
        .sendForOutcome()
        .let { AudioDebugUtils.mapResultCode(it) { res -> res.resCode } }
    (outcome as? Result4.Success)?.data?.let {
        handlePullRoomListResV3(it, firstPull, seqIdRef.element, startTime, isRecommend)
    }
    (outcome as? Result4.Error)?.throwable?.let { error ->
        onPullError(error, isRecommend)
        (error as? ProtoException.Timeout)?.takeIf { it.code == -1001 }?.let {
            // Only a timeout whose code is -1001 gets this extra error report; other errors reach
            // only onPullError.
            StatReporter.obtain(seqIdRef.element, roomType).apply {
                extendDeadline(startTime)
                this.firstPull = firstPull
                putRequestType()
                reportError()
            }
        }
    }
}

/**
 * Turns the rooms of a V3 answer into room structs (dispatch id from the answer's reserve), hands
 * them to onPullSuccess and reports the result with the pull's cost.
 */
internal fun RoomListPullBase<RoomListResponse>.handlePullRoomListResV3(
    res: PCS_PullRoomListResV3,
    firstPull: Boolean,
    seqId: Int,
    startTime: Long,
    isLoadMore: Boolean
) {
    val resV2 = res.mResV2
    LogFacade.info(tag, "pullRoomListV3 res:$res rooms:${resV2.mRoomList.size} reserve:${resV2.reserve}")
    // The dispatch id is looked up once and stamped on every room; it is null when the answer
    // carries no such key.
    val dispatchId = resV2.reserve[PCS_PullRoomListResV2.RESERVE_KEY_DISPATCH_ID]
    val rooms = ArrayList<RoomStruct>()
    for (info in resV2.mRoomList) {
        val room = MultiRoomStruct()
        RoomInfoMapper.copyFromRoomInfo(room, info)
        room.dispachedId = dispatchId
        RoomListPullBase.attachUserStruct(info, room, roomType)
        rooms.add(room)
    }
    // Rooms reach onPullSuccess before the result statistics are flushed; the caller above passes
    // its isRecommend flag here as isLoadMore.
    onPullSuccess(isLoadMore, res.resCode, resV2.reserve, rooms)
    StatReporter.obtain(seqId, roomType).apply {
        extendDeadline(startTime)
        this.firstPull = firstPull
        putRequestType()
        putNumber(res.resCode, "res_code").putNumber(rooms.size, "room_count").flush()
    }
}
