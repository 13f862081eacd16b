package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.CommonRankMember

/** One section of a common rank list: viewType 0 is the top three, 1 the rows after them. */
data class RankListItem(
    val viewType: Int,
    val memberList: List<CommonRankMember>,
)
