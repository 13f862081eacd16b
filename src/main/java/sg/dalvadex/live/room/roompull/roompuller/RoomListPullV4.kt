/*
 * Sends one room-list pull for a RoomPullRequest and routes the outcome back to it. pullRoom picks
 * a timeout and builds a PCS_PullLiveRoomList whose option map carries recommend info and the page
 * number, then waits for the outcome. For room type 3 it reports request, timeout and result stats
 * through StatReporter, keyed by the request's seqId. A success is mapped to MultiRoomStruct
 * items, handed to onPullSuccess, and advances pullState as the next page number. A failure goes
 * to onPullError and a fail report.
 */
package sg.dalvadex.live.room.roompull.roompuller

import android.os.SystemClock
import com.yy.sdk.protocol.chatroom.PCS_PullLiveRoomList
import com.yy.sdk.protocol.chatroom.PCS_PullLiveRoomListRes
import sg.cymeza.voicechat.BoolLogger
import sg.cymeza.voicechat.LiteProtoProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NetworkTimeouts
import sg.cymeza.voicechat.RecommendInfoBuilder
import sg.cymeza.voicechat.Reporter
import sg.cymeza.voicechat.RequestOptions
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.Result4
import sg.cymeza.voicechat.RoomPullRequest
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.SingletonFlag
import sg.cymeza.voicechat.StatReporter
import sg.cymeza.voicechat.UserInfoHelper
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.aidl.RoomInfoMapper
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.data.MultiRoomStruct
import sg.evreria.proto.lite.ProtoException

suspend fun pullRoom(puller: RoomPullRequest, isLoadMore: Boolean, reserve: MutableMap<String, String>, pullMode: Int, typeList: MutableList<Int>) {
    var timeout = NetworkTimeouts.getTimeout(false)
    // Type 3 overrides the standard timeout with a fixed 30000 ms.
    if (puller.roomType == 3) {
        timeout = 30000
    }
    val time = SystemClock.elapsedRealtime()
    var imltid = 0
    // A fresh pull restarts paging at 1. pullState is sent as pageNum and incremented after each
    // success, so load-more requests then carry 2, 3 and so on.
    if (!isLoadMore) {
        puller.pullState = 1
    }

    // Declared var so that a success with an unexpected code can be replaced by an error below.
    var result: Result4<PCS_PullLiveRoomListRes> = ProtoRequest3
        .Builder(PCS_PullLiveRoomList::class, PCS_PullLiveRoomListRes::class).apply {
            option = run {
                RequestOptions.Builder().apply {
                    connType = 2
                    needAck = true
                    isSilent = true
                    timeoutMs = timeout
                }.build()
            }

            request {
                // reserve is the caller's map and is written in place, so the caller sees the
                // recommend info, pageNum and, for types 3 and 75, the referrer keys afterwards.
                RecommendInfoBuilder.fillRecommendInfo(puller.roomType, reserve)
                reserve["pageNum"] = puller.pullState.toString()
                seqId = SessionManager2.inst().getStatus()
                appId = 126
                fromUid = UserInfoHelper.safeUserInfo.uidOrZero
                listType = puller.roomType
                operation = if (isLoadMore) 1 else 0
                optionInfo = reserve
                flag = 1
                if (3 == puller.roomType || 75 == puller.roomType) {
                    reserve["s2sData"] = SettingsStore.googleS2sData
                    reserve["google_ref_data"] = SettingsStore.googleInstallRefData
                }
                LogFacade.info(puller.tag, "request recommend info is :$reserve")
                // Keeps the seqId so the later timeout and result stats for this request share the
                // same key.
                imltid = seqId
                if (3 == puller.roomType) {
                    StatReporter.obtain(imltid, puller.roomType).run {
                        putRequestType()
                        deadlineMs = SystemClock.elapsedRealtime()
                        putNumber(1, "action")
                        flush()
                    }
                }
            }

            // For type 3 with reset: if the flag is ready and enabled, the timeout is reported as
            // a first pull with deadline 0. If it is not ready, the timeout is reported relative
            // to the send time. If it is ready but disabled, nothing is reported.
            onSendRemoved = { reset: Boolean ->
                BoolLogger.log("PCS_PullLiveRoomListRes onRemoveSend reset:", reset, puller.tag)
                if (reset && 3 == puller.roomType) {
                    if (SingletonFlag.getInstance().ready) {
                        if (SingletonFlag.getInstance().isEnabled()) {
                            StatReporter.obtain(imltid, puller.roomType).run {
                                extendDeadline(0)
                                firstPull = true
                                putRequestType()
                                reportTimeout()
                            }
                        }
                    } else {
                        StatReporter.obtain(imltid, puller.roomType).run {
                            extendDeadline(time)
                            firstPull = false
                            putRequestType()
                            reportTimeout()
                        }
                    }
                }
            }
        }.build().sendForOutcome()

    // Unexpected result codes count as failures unless the stat fix is on
    if (!RotyLiveSettings.fixRoomStat() && result is Result4.Success) {
        val code = result.data.resCode
        // Only codes 0, 200 and 1 pass. For example, resCode 500 becomes ResError(500) and takes
        // the onFail path instead of onSuccess.
        if (code != 0 && code != 200 && code != 1) {
            result = Result4.Error(ProtoException.ResError(code))
        }
    }

    result.onSuccess {
        LogFacade.info(puller.tag, "PCS_PullLiveRoomListRes onSuccess")
        val res = ArrayList<RoomStruct>().apply {
            it.liveRoomList.mRoomList.forEach { info ->
                val roomStruct = MultiRoomStruct().apply {
                    RoomInfoMapper.copyFromRoomInfo(this, info)
                    // Every room carries the response-wide dispatchId and logExtra.
                    dispachedId = it.dispatchId
                    logExtra = it.logExtra
                }
                add(roomStruct)
            }
        }
        puller.onPullSuccess(isLoadMore, it.resCode, it.logExtra, res)
        // Incremented only after the callback, so onPullSuccess still sees the page number that
        // was requested.
        puller.pullState++
        if (puller.roomType == 3) {
            if (SingletonFlag.getInstance().ready) {
                val flag = SingletonFlag.getInstance()
                // Only the first successful pull is reported this way
                val firstReport = !flag.pending
                // Clearing ready sends later type-3 successes to the else branch, which reports
                // them with firstPull false and the send time.
                flag.pending = true
                if (firstReport) {
                    flag.ready = false
                    StatReporter.obtain(imltid, puller.roomType).run {
                        firstPull = true
                        extendDeadline(0)
                        putRequestType()
                        putNumber(it.resCode, "res_code").putNumber(res.size, "room_count").flush()
                    }
                }
            } else {
                StatReporter.obtain(imltid, puller.roomType).run {
                    firstPull = false
                    extendDeadline(time)
                    putRequestType()
                    putNumber(it.resCode, "res_code").putNumber(res.size, "room_count").flush()
                }
            }
        }
    }

    result.onFail {
        LogFacade.info(puller.tag, "PCS_PullLiveRoomListRes timeout")
        puller.onPullError(it, isLoadMore)
        // With the stat fix off, every failure is reported. With it on, only a Timeout whose code
        // is -1001 is.
        if (!RotyLiveSettings.fixRoomStat()
            || it is ProtoException.Timeout && it.code == -1001
        ) {
            RoomPullRequest.reportRoomPull(puller, puller.roomType, imltid, time)
        }
        Reporter.report("room_list_pull_fail", "1", object : HashMap<String, Any?>() {
            init {
                // ProtoException failures report both msg and code; other throwables report only
                // their message.
                if (it is ProtoException) {
                    put("fail_reason", it.msg)
                    put("fail_reason_type", it.code)
                } else {
                    put("fail_reason", it.message)
                }
            }
        })
    }
}

/**
 * Runs the block only for the matching Result4 variant and does nothing otherwise; onFail below
 * mirrors this for Error.
 */
private inline fun <T> Result4<T>.onSuccess(block: (T) -> Unit) {
    if (this is Result4.Success) block(data)
}

private inline fun <T> Result4<T>.onFail(block: (Throwable) -> Unit) {
    if (this is Result4.Error) block(throwable)
}
