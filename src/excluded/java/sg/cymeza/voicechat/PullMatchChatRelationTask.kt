/*
 * Filters a batch of chat items down to one-to-one chats that are not empty, entrance, group or
 * official ones, and sends the remaining chat ids to MatchRelationLet for a match-relation check.
 * A NeedRefreshListener built around the host view model receives the results. execute does the
 * whole pass in one synchronous call and keeps no state between calls.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.dalvadex.live.imchat.manager.MatchRelationLet

class PullMatchChatRelationTask(
    private val chatItems: List<ImChatItem>,
    private val host: SeatStateViewModel
) {
    fun execute() {
        val listener = NeedRefreshListener(host)
        val list = chatItems
        val filtered = mutableListOf<ImChatItem>()
        for (item in list) {
            val chatId = item.chatId
            val isEmpty = chatId == 0L
            val isEntrance = ListUtils3.isEntranceChat(chatId)
            val isGroup = MessageKeyUtils.isGroupChatType(item.chatType)
            // chatId is cut to Int and widened back, so only its low 32 bits are compared; 10000
            // stays 10000.
            val uid = chatId.toInt().toLong()
            val isOfficial = when (uid) {
                // 10000 and 10001 count as official without consulting MergedOfficialChatUids.
                10000L, 10001L -> true
                else -> MergedOfficialChatUids.isOfficialUid(uid.toInt())
            }
            Logger3.info(
                "MatchRelationLet",
                "pullCheckMatchChatItemRelation emptyChat $isEmpty entrance$isEntrance groupChat $isGroup officalChat $isOfficial"
            )
            if (!isEmpty && !isEntrance && !isGroup && !isOfficial) {
                filtered.add(item)
            }
        }
        // With nothing left after filtering, no remote call is made.
        if (!filtered.isEmpty()) {
            val ids = filtered.map { it.chatId.toInt() }
            try {
                MatchRelationLet.pullCheckMatchRelation(ids, listener)
            } catch (e: Throwable) {
                // With DebugFlags.enabled the failure reaches the caller; otherwise it is logged
                // and dropped.
                if (DebugFlags.enabled) throw e
                Logger2.error("ExceptionHandlerEx", "catch exception", e)
            }
        }
    }
}
