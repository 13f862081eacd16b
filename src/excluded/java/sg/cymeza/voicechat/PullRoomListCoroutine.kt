package sg.cymeza.voicechat

import android.os.SystemClock
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListReqV3
import com.yy.sdk.protocol.chatroom.PCS_PullRoomListResV3
import kotlin.jvm.internal.Ref
import sg.evreria.proto.lite.ProtoException

internal suspend fun RoomPullController.pullRoomListV3(
    fetchNum: Int,
    ignoreUids: List<Int?>?,
    extras: Map<String?, String?>,
    isRecommend: Boolean
) {
    // getAndSet clears the flag atomically, so only one pull after ready is set counts as the
    // first pull.
    val firstPull = ready.getAndSet(false)
    val startTime = SystemClock.elapsedRealtime()
    // seqId is known only inside the request block; this ref carries it to the callbacks and to
    // result handling.
    val seqIdRef = Ref.IntRef()

    val outcome = RequestBuilder.RequestCallBuilder(
        PCS_PullRoomListReqV3::class,
        PCS_PullRoomListResV3::class
    )
        .configureOption {
            RequestOptions.Builder().apply {
                retryCount = 2
                cacheEnabled = true
                autoReconnect = true
                timeoutMs = NetworkTimeouts.getTimeout(false)
            }.build()
        }
        .request {
            appId = 126
            uid = UserInfoHelper.getSafeUserInfo().getUidOrZero()
            flag = 1
            this.fetchNum = fetchNum
            type = roomType
            this.ignoreUids = ignoreUids
            // Extras go in first, so fillRecommendParams and micUserCnt can overwrite the same
            // keys.
            if (!extras.isEmpty()) {
                reserve.putAll(extras)
            }
            AppLog2.fillRecommendParams(roomType, reserve)
            reserve["micUserCnt"] = 9.toString()
            // A recommend pull sends the recorded history; any other pull clears it.
            if (isRecommend) {
                reserve.putAll(RecRoomRecorder.getRecRecordMap())
            } else {
                RecRoomRecorder.clear()
            }
            LogFacade.info(TAG, "request recommend info is :$reserve")

            LogFacade.info(TAG, "pullRoomListV3 req:$this  extra :$reserve")
            seqIdRef.element = seqId

            // Statistics
            val stat = StatReporter.obtain(seqId, roomType)
            stat.putRequestType()
            // Stamped at send time.
            stat.deadlineMs = SystemClock.elapsedRealtime()
            stat.putNumber(1, "action")
            stat.flush()
        }
        .setRemoveSendCallBack { reset ->
            LogFacade.info(TAG, "pullRoomListV3 onRemoveSend reset:$reset")
            // A timeout is reported only when reset is true.
            if (reset) {
                StatReporter.obtain(seqIdRef.element, roomType).apply {
                    extendDeadline(startTime)
                    this.firstPull = firstPull
                    putRequestType()
                    reportTimeout()
                }
            }
        }
        .build()
        .awaitOutcomeResponse()
        .transformOutcome(OutcomeMapper(3))
    outcome.onSuccess {
        handlePullRoomListResV3(it, firstPull, seqIdRef.element, startTime, isRecommend)
    }.onApiFailure { error ->
        onPullError(error, isRecommend)
        (error as? ProtoException.Timeout)?.takeIf { it.code == -1001 }?.let {
            StatReporter.obtain(seqIdRef.element, roomType).apply {
                extendDeadline(startTime)
                this.firstPull = firstPull
                putRequestType()
                reportError()
            }
        }
    }
}
