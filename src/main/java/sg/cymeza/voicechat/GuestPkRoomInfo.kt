package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkRoomStatus

/**
 * PK 房间信息
 */
data class GuestPkRoomInfo(
    val status: GuestPkRoomStatus,
    val leftSideMics: List<GuestSeat> = emptyList(),
    val rightSideMics: List<GuestSeat> = emptyList(),
    val viewerSideMics: List<GuestSeat> = emptyList()
)
