/*
 * Pairs a view type with the rank members for one item.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.CommonRankMember

data class RoomRankItemBean(
    val viewType: Int,
    val memberList: List<CommonRankMember>
)
