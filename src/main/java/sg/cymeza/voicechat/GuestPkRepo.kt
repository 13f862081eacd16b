/*
 * Sends this room's guest team PK requests (start, prepare, force finish, progress fetch and top
 * contributor list) as protobuf requests through ProtoRequest3, returning the response or a field
 * from it. Start, prepare and progress fetch first require a multi-live session with a positive
 * room id and owner uid, and return null otherwise. Finish instead requires the user to own or
 * manage the room. Start and finish also record user traces on PkUserTraceReporter.Guest after the
 * reply, whatever its outcome. Failed outcomes become null through the private unwrapSuccess
 * helper, so callers get null both for a failed precondition and for a failed request.
 */
package sg.cymeza.voicechat

import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.pk.guest.base.StartPkSource
import sg.dalvadex.live.pk.guest.proto.PCS_ForceFinishGuestTeamPkReq
import sg.dalvadex.live.pk.guest.proto.PCS_ForceFinishGuestTeamPkRes
import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkProgressReq
import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkProgressRes
import sg.dalvadex.live.pk.guest.proto.PCS_GuestTeamPkFansListReq
import sg.dalvadex.live.pk.guest.proto.PCS_GuestTeamPkFansListRes
import sg.dalvadex.live.pk.guest.proto.PCS_StartGuestTeamPkReq
import sg.dalvadex.live.pk.guest.proto.PCS_StartGuestTeamPkRes
import sg.dalvadex.live.pk.guest.proto.PCS_UpdateGuestTeamPkInPrepareReq
import sg.dalvadex.live.pk.guest.proto.PCS_UpdateGuestTeamPkInPrepareRes
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.tech.pkplay.PkUnusualScenariosTechReporter
import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter

object GuestPkRepo {
    private const val TAG = "GuestPk_GuestPkPlayRepo"

    /**
     * Logs an error under this object's tag; the lambda is built on first use, and finishPk uses
     * it for an empty pkId.
     */
    val errorLogger: (String) -> Unit by lazy { { message: String -> LogFacade.error(TAG, message) } }

    /**
     * Builds a start request from the chosen mic seats and the saved PK preferences and returns
     * the server's result code. It returns null when a precondition or the request fails. The code
     * is returned even when it is not a success code, so callers must check it themselves.
     */
    suspend fun startPk(
        startPkSource: StartPkSource,
        redMicIds: ArrayList<Int>,
        blueMicIds: ArrayList<Int>
    ): Int? {
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            AppLog.info(TAG, "startPK: the room not supportGuestPk!")
            return null
        }
        val roomId = RoomHelper.getSessionState().roomId()
        val anchorUid = RoomHelper.getSessionState().ownerUid()
        // Zero or negative ids mean there is no usable room, so nothing is sent.
        if (roomId <= 0L || anchorUid <= 0) {
            LogFacade.error(
                TAG,
                "startPK: roomId=$roomId or anchorUid=$anchorUid, invalid param, so return!"
            )
            return null
        }
        // The saved punishment mode is mapped to a UI state; its code, and for a notice event its
        // description, go into the request.
        val punishmentMode = PkPrefKeys.selectPunishmentMode
        val punishState = GuestPkHelper.parseGuestPkState(punishmentMode)
        // Only the red side's size is taken as the team size, and it drives both the version field
        // and the trace type.
        val oneSideCount = redMicIds.size
        val req = PCS_StartGuestTeamPkReq().also {
            it.setHostUid(anchorUid) // 主持人用户Id
            it.setRoomId(roomId) // 房间Id
            // The duration is the saved PK duration, or 30 for a quick PK, plus 15 in every case;
            // a quick PK therefore sends 45.
            var duration = PkPrefKeys.selectPkDuration
            if (PkInvitePrefs.isQuickPk) {
                duration = 30
            }
            duration += 15
            it.setDuration(duration) // PK持续时长

            (it.getRedMics() as MutableList<Int>).addAll(redMicIds) // 红方麦位坑位号
            (it.getBlueMics() as MutableList<Int>).addAll(blueMicIds) // 蓝方麦位坑位号
            (it.getSeatInfo() as MutableMap<Int, Int>).also { it0 ->
                // 坑位与用户uid映射
                it0.putAll(MultiRoomMicUtils.getAllActiveMicsInfo().entries.associate { (seat, info) -> seat.toInt() to info.micUid })
            }
            it.setPunishment(punishState.code) // 惩罚类型
            // 描述信息
            if (punishState is UiEvent.NoticeEvent) it.setPunishDesc(punishState.description)
            // 惩罚时长
            it.setPunishDuration(PunishmentDurationProvider().invoke())
            it.setRoomType(RoomTypeUtils.getRoomMultiType().toString()) // 房间类型
            // Version is 1 when each side has a single seat, judged by the red list, and 0 for any
            // other size.
            it.setVersion(if (oneSideCount == 1) 1 else 0) // 版本
        }
        LogFacade.info(TAG, "startPK(oneSideSize=$oneSideCount) req is $req")
        // The outcome is a Result4, either Success holding the response or Error holding a
        // throwable.
        val res = ProtoRequest3.Builder(req, PCS_StartGuestTeamPkRes::class).build().sendForOutcome()
        LogFacade.info(TAG, "startPK(oneSideSize=$oneSideCount) res is $res")
        val resData = res.unwrapSuccess()
        // The trace mark depends on the button that started the PK: 3 for the start button and 7
        // for the center one. The when covers every StartPkSource value.
        with(PkUserTraceReporter.Guest) {
            mark(
                when (startPkSource) {
                    StartPkSource.CLICK_BTN_START_PK -> 3
                    StartPkSource.CLICK_BTN_CENTER -> 7
                }
            )
        }
        // The trace is sent even without a response, using -1 as the code, an empty pkId and 0 as
        // the sequence id.
        PkUserTraceReporter.Guest.trace(
            type = oneSideCount,
            resCode = resData?.getResCode() ?: -1,
            pkId = resData?.getPkId() ?: "",
            reqId = resData?.getSeqId() ?: 0,
            isOwnerJoined = PkPrefKeys.enableHostJoin
        )
        return resData?.getResCode()
    }

    /**
     * Fetches the fan list of a whole team or of one PK member. It returns null on the guard, on a
     * failed request or on a non-success result code.
     */
    suspend fun getTopContributors(team: Int, targetUid: Int): List<PkRoomFansInfo>? {
        // The guard returns null only when both values are negative. For example, team 0 with
        // targetUid 5 passes, and because team is not positive it asks for member 5's list.
        if (team < 0 && targetUid < 0) {
            return null
        }
        val req = PCS_GuestTeamPkFansListReq().also {
            it.setHostUid(RoomHelper.getSessionState().ownerUid()) // 主持人用户Id
            // A positive team takes precedence over targetUid: type 0 queries by team, and
            // otherwise type 1 queries by the member's uid.
            if (team > 0) {
                it.setType(0) // 0查看team，1查看pk成员
                it.setTeam(team)
            } else {
                it.setType(1) // 0查看team，1查看pk成员
                it.setMicUid(targetUid) // 用户Uid
            }
        }
        LogFacade.info(TAG, "qryTopContributorsList req:$req")
        val res =
            ProtoRequest3.Builder(req, PCS_GuestTeamPkFansListRes::class).build().sendForOutcome()
        LogFacade.info(TAG, "qryTopContributorsList, res=$res")
        // 返回码不成功时按失败处理
        val checked: Result4<PCS_GuestTeamPkFansListRes> = when (res) {
            is Result4.Success -> {
                val code = res.data.getResCode()
                if (StatusCodes.isSuccess(code)) Result4.Success(res.data)
                else Result4.Error(ProtoException.ResError(code))
            }
            is Result4.Error -> Result4.Error(res.throwable)
        }
        return checked.unwrapSuccess()?.getFansList()
    }

    /**
     * Sends the current seat split and punishment choice while the PK is being prepared and
     * returns the response. It returns null when a precondition or the request fails. Unlike
     * startPk, it sets no duration, punishment duration, room type or version.
     */
    suspend fun preparePk(
        redMicIds: ArrayList<Int>,
        blueMicIds: ArrayList<Int>
    ): PCS_UpdateGuestTeamPkInPrepareRes? {
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            AppLog.info(TAG, "preparePk: the room not supportGuestPk!")
            return null
        }
        val roomId = RoomHelper.getSessionState().roomId()
        val anchorUid = RoomHelper.getSessionState().ownerUid()
        if (roomId <= 0L || anchorUid <= 0) {
            LogFacade.error(
                TAG,
                "preparePk: roomId=$roomId or anchorUid=$anchorUid, invalid param, so return!"
            )
            return null
        }
        val punishmentMode = PkPrefKeys.selectPunishmentMode
        val punishState = GuestPkHelper.parseGuestPkState(punishmentMode)
        val req = PCS_UpdateGuestTeamPkInPrepareReq().also {
            it.setHostUid(anchorUid) // 主持人用户Id
            it.setRoomId(roomId) // 房间Id

            it.resetAction()
            (it.getRedMics() as MutableList<Int>).addAll(redMicIds) // 红方麦位坑位号
            (it.getBlueMics() as MutableList<Int>).addAll(blueMicIds) // 蓝方麦位坑位号
            (it.getSeatInfo() as MutableMap<Int, Int>).also { it0 ->
                // 坑位与用户uid映射
                it0.putAll(MultiRoomMicUtils.getAllActiveMicsInfo().entries.associate { (seat, info) -> seat.toInt() to info.micUid })
            }
            it.setPunishment(punishState.code) // 惩罚类型
            // 描述信息
            if (punishState is UiEvent.NoticeEvent) it.setPunishDesc(punishState.description)
        }
        LogFacade.info(TAG, "preparePk: req is $req")
        val res = ProtoRequest3.Builder(req, PCS_UpdateGuestTeamPkInPrepareRes::class)
            .build().sendForOutcome()
        LogFacade.info(TAG, "preparePk: res is $res")
        return res.unwrapSuccess()
    }

    /**
     * Asks the server to force-finish the given PK and returns true only for a success outcome
     * whose result code is also a success code.
     */
    suspend fun finishPk(
        pkId: String,
        reason: GuestPkFinishReason,
        needCheckPkId: Boolean
    ): Boolean {
        // Only the room owner or a manager may finish a PK; anyone else gets false and no request
        // is sent.
        if (!(RoomHelper.getSessionState().isMyRoom()
                || RoomHelper.getSessionState().isManager())
        ) return false
        // An empty pkId is only logged, and only when needCheckPkId is set; the request is still
        // sent with the empty id.
        if (pkId.isEmpty() && needCheckPkId) {
            errorLogger("finishPK: pkId.isEmpty!!!")
        }
        val req = PCS_ForceFinishGuestTeamPkReq().also {
            it.hostUid = RoomHelper.getSessionState().ownerUid() // 主持人用户Id
            it.reason = reason.flag // 强制结束PK原因
            it.pkId = pkId // PK Id
        }
        LogFacade.info(TAG, "finishPK req is $req")
        val res = ProtoRequest3.Builder(req, PCS_ForceFinishGuestTeamPkRes::class)
            .build().sendForOutcome()
        LogFacade.info(TAG, "finishPK res is $res")

        val resData = res.unwrapSuccess()
        // Mark 8 and the trace are recorded whatever the outcome. The trace type is the left
        // side's mic count from the current room info, or 0 when that info is absent.
        with(PkUserTraceReporter.Guest) { mark(8) }
        PkUserTraceReporter.Guest.trace(
            type = GuestPkHelperImpl.getRoomInfo()?.leftSideMics?.size ?: 0,
            pkId = pkId,
            refuseReason = req.reason,
            reqId = resData?.seqId ?: 0,
            isOwnerJoined = PkPrefKeys.enableHostJoin
        )
        val result = if (res is Result4.Success) StatusCodes.isSuccess(res.data.resCode) else false
        // A failure is reported with its reason and the reply's code, or with 0 when the request
        // itself failed.
        if (!result) {
            PkUnusualScenariosTechReporter.finishGuestPk(reason, res.unwrapSuccess()?.resCode ?: 0)
        }
        return result
    }

    /**
     * Fetches the current PK progress for the room owner. It returns null outside a multi-live
     * session, for invalid ids or when the request fails. The room id is checked but only the host
     * uid is sent.
     */
    suspend fun fetchPkRes(): PCS_GetGuestTeamPkProgressRes? {
        if (!GuestPkHelper.isMultiLiveSession(RoomHelper.getSessionState())) {
            AppLog.info(TAG, "fetchPkRes: the room not supportGuestPk!")
            return null
        }
        val roomId = RoomHelper.getSessionState().roomId()
        val anchorUid = RoomHelper.getSessionState().ownerUid()
        if (roomId <= 0L || anchorUid <= 0) {
            LogFacade.error(
                TAG,
                "fetchPkRes: roomId=$roomId or anchorUid=$anchorUid, invalid param, so return!"
            )
            return null
        }
        val req = PCS_GetGuestTeamPkProgressReq().also {
            it.hostUid = anchorUid // 主持人用户Id
        }
        LogFacade.info(TAG, "fetchPkRes: req is $req")
        val res = ProtoRequest3.Builder(req, PCS_GetGuestTeamPkProgressRes::class)
            .build().sendForOutcome()
        LogFacade.info(TAG, "fetchPkRes: res is $res")
        return res.unwrapSuccess()
    }
}

/** The response of a successful call, or null for a failed one. */
private fun <T> Result4<T>.unwrapSuccess(): T? = (this as? Result4.Success<T>)?.data
