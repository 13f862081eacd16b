/*
 * Event data: whether a report happened (true by default) and the reported owner uids (empty by
 * default).
 */
package sg.cymeza.voicechat

data class UserReportLiveRoomEvent(
    val isReported: Boolean = true,
    val allReportedOwnerUids: List<Long> = emptyList()
)
