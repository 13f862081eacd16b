/*
 * Pairs a view type with its list of MRListItem members.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.MRListItem

data class RoomContributionBean(
    val viewType: Int,
    val memberList: List<MRListItem>,
)
