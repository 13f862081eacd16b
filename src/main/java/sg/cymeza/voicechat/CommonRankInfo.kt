/*
 * Pairs a common rank list response with the room's rank items.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.rank.PCS_GetCommonRankListRes

data class CommonRankInfo(

    val commonRank: PCS_GetCommonRankListRes,


    val roomRankList: List<RankListItem>
)
