/*
 * Fetches data for the current room session: the chat history, for a non-owner, and the room
 * notice attribute. It also offers a helper that wraps notice text as a chat message. Both fetches
 * are suspend functions that read RoomHelper's session state at call time.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.PCS_GetRoomAttrReq
import sg.dalvadex.live.room.proto.PCS_GetRoomAttrRes

object ChatInfoRepo {

    /**
     * Returns null without sending a request when the session is invalid, the user owns the room,
     * requestRoomId is not the current room, or the media group join has not succeeded. The checks
     * run in that order and only the first failing one is logged. Otherwise
     * ChatHistoryRepo.fetchHistory's result is returned unchanged.
     */
    suspend fun pullHistoryChats(
        isOnlyFetchFirstPage: Boolean,
        requestRoomId: Long
    ): ChatHistoryRepo.ChatHistoryBean? {
        LogFacade.info(
            "ChatInfoRepo",
            "pullHistoryChats: limit=" + isOnlyFetchFirstPage + ", roomID=" + requestRoomId
        )
        if (!RoomHelper.getSessionState().isValid) {
            YYLog.error("ChatInfoRepo", "pullHistoryChats but sessionInValid")
            return null
        }
        if (RoomHelper.getSessionState().isMyRoom) {
            YYLog.error("ChatInfoRepo", "pullHistoryChats not support owner")
            return null
        }
        if (requestRoomId != RoomHelper.getSessionState().roomId()) {
            val currentRoomId = RoomHelper.getSessionState().roomId()
            val builder = StringBuilder("pullHistoryChats roomID ").append(requestRoomId).append(" cur ")
            builder.append(currentRoomId)
            YYLog.error("ChatInfoRepo", builder.toString())
            return null
        }
        if (!RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess) {
            YYLog.error("ChatInfoRepo", "pullHistoryChats but not login yet $requestRoomId")
            return null
        }
        val response = ChatHistoryRepo.fetchHistory(isOnlyFetchFirstPage, requestRoomId)
        LogFacade.info("ChatInfoRepo", "pullHistoryChats: res=$response")
        return response
    }

    @JvmStatic
    fun buildNotice(roomNotice: String?): LiveVideoMsg {
        LogFacade.info("ChatInfoRepo", "genNotice: info=$roomNotice")
        return LiveVideoMsg().apply {
            type = -56
            msg = roomNotice
            uid = 0
            nickname = ""
        }
    }

    /**
     * Returns attribute 2 from the room attribute response. It returns an empty string when the
     * outcome is not a success or the attribute is absent; an Error outcome is logged first.
     */
    suspend fun pullRoomNotice(): String {
        val request = ProtoRequest3.Builder<PCS_GetRoomAttrReq, PCS_GetRoomAttrRes>(
            PCS_GetRoomAttrReq::class,
            PCS_GetRoomAttrRes::class
        ).request(RoomNoticeRequestBuilder)
            .build6()
        val outcome = request.sendForOutcome()
        if (outcome is Result4.Success<*>) {
            YYLog.info(
                "ChatInfoRepo",
                "pullRoomNotice: onSuccess. data=" + outcome.data
            )
        }
        if (outcome is Result4.Error) {
            YYLog.error("ChatInfoRepo", "pullRoomNotice: onFailure=" + outcome.throwable)
        }
        return ((outcome as? Result4.Success<*>)?.data as PCS_GetRoomAttrRes?)
            ?.attrs
            ?.get(2) ?: ""
    }

    private object RoomNoticeRequestBuilder : (PCS_GetRoomAttrReq) -> Unit {
        /**
         * Requests key 2 for the current room owner, the same key pullRoomNotice reads back from
         * the response.
         */
        override fun invoke(request: PCS_GetRoomAttrReq) {
            request.ownerUid = RoomHelper.getSessionState().ownerUid()
            request.attrs.addAll(CodeConverter.listOf(2))
        }
    }
}
