/*
 * Pairs a common rank response with a room contribution list.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.PCS_MRListRes

data class ContributionRankInfo(
    val commonRank: PCS_MRListRes,
    val roomRankList: List<RoomContributionBean>,
)
