/*
 * Sends three rank-related protocol requests, each keyed by the room owner's uid from the current
 * session state. Each method configures a ProtoRequest3 builder in four steps. A request block
 * fills the request fields and logs them, and a resCodeMapper reads resCode from the response.
 * Success and error callbacks only log. Finally, build().sendForOutcome() suspends the caller and
 * returns the outcome wrapped in Result4.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.PCS_GetCommonRankListReq
import sg.dalvadex.live.protocol.rank.PCS_GetCommonRankListRes
import sg.dalvadex.live.protocol.rank.PCS_GetRoomRankEntryReq
import sg.dalvadex.live.protocol.rank.PCS_GetRoomRankEntryRes
import sg.dalvadex.live.protocol.rank.PCS_MRListReq
import sg.dalvadex.live.protocol.rank.PCS_MRListRes
import sg.dalvadex.live.room.RoomHelper

object RankApi {
    /** The user attributes the rank rows show: uid, nickname and avatar (data1). */
    private val userInfoKeys: Set<String> by lazy {
        linkedSetOf("uid", "nick_name", "data1")
    }

    suspend fun getCommonRankList(
        type: Int,
        timeType: Int,
        preRank: Int
    ): Result4<PCS_GetCommonRankListRes> {
        // The class references give the builder the request and response types at runtime.
        val builder = ProtoRequest3.Builder<PCS_GetCommonRankListReq, PCS_GetCommonRankListRes>(PCS_GetCommonRankListReq::class, PCS_GetCommonRankListRes::class)
        builder.request {
            this.rankType = type
            this.rankTimeType = timeType
            this.anchorUid = RoomHelper.getSessionState().ownerUid()
            // The app locale is converted to the language code that the server expects.
            this.lang = IntParser.toLangCode(NewResourceUtils.getLocale())
            this.isPreRank = preRank
            AppLog.info("RankLet#", "getRoomRankList req = $this")
        }
        // This mapping gives the builder the response's own result code, and all three methods use
        // it the same way.
        builder.resCodeMapper = { it.resCode }
        builder.successCallback = {
            AppLog.info("RankLet#", "getRoomRankList success = $it")
        }
        builder.errorCallback = {
            AppLog.info("RankLet#", "getRoomRankList fail = $it")
        }
        // Suspends until the request completes, then returns the success or failure as a Result4.
        return builder.build().sendForOutcome()
    }

    suspend fun getRoomRankEntry(): Result4<PCS_GetRoomRankEntryRes> {
        val builder = ProtoRequest3.Builder<PCS_GetRoomRankEntryReq, PCS_GetRoomRankEntryRes>(PCS_GetRoomRankEntryReq::class, PCS_GetRoomRankEntryRes::class)
        builder.request {
            // The room owner's uid is the only field this request sets.
            this.roomOwner = RoomHelper.getSessionState().ownerUid()
            AppLog.info("RankLet#", "getRoomRankEntry req = $this")
        }
        builder.resCodeMapper = { it.resCode }
        builder.successCallback = {
            AppLog.info("RankLet#", "getRoomRankEntry success = $it")
        }
        builder.errorCallback = {
            AppLog.info("RankLet#", "getRoomRankEntry fail = $it")
        }
        return builder.build().sendForOutcome()
    }

    suspend fun getMRList(
        type: Int, //榜单类型
        offset: Int, //时间周期
    ): Result4<PCS_MRListRes> {
        val builder = ProtoRequest3.Builder<PCS_MRListReq, PCS_MRListRes>(PCS_MRListReq::class, PCS_MRListRes::class)
        builder.request {
            this.hostUid = RoomHelper.getSessionState().ownerUid()
            // toShort keeps only the low 16 bits, so an input of 70000 would be sent as 4464.
            this.listType = type.toShort()
            this.tOffset = offset.toShort()
            // The keys are copied into the request's own collection, so later changes to that
            // request do not alter the shared set.
            this.userInfoKeys.addAll(RankApi.userInfoKeys)
            LogFacade.info("RankLet#", "getRoomRankList req = $this")
        }
        builder.resCodeMapper = { it.resCode }
        builder.successCallback = {
            LogFacade.info("RankLet#", "getRoomRankList success = $it")
        }
        builder.errorCallback = {
            LogFacade.info("RankLet#", "getRoomRankList fail = $it")
        }
        return builder.build().sendForOutcome()
    }
}
