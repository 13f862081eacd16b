/*
 * Orders push users by comparing their rank values with StringCompare, which sets the order of the
 * room member preview.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.data.PushUserInfo

class RankComparator : Comparator<PushUserInfo> {
    override fun compare(
        item1: PushUserInfo,
        item2: PushUserInfo
    ): Int {
        val rank1 = item1.rank
        val rank2 = item2.rank
        return StringCompare.compare(rank1, rank2)
    }

}
