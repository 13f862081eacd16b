/*
 * Reads a uid from the item's userInfos map and shows the user card for it, anchored on the top-3
 * avatar view.
 */
package sg.cymeza.voicechat

import com.yy.iheima.image.avatar.YYAvatar
import sg.dalvadex.live.protocol.rank.MRListItem

class Top3AvatarUpdater(val adapter: UserCardViewHolder, val item: MRListItem) : () -> Unit {
    override fun invoke() {
        val avatar = adapter.binding.ivTop3Avatar as YYAvatar
        // uid stays 0 when userInfos is null or has no "uid" entry. Otherwise it is
        // IntParser.parse's result, with 0 as the first argument.
        var uid = 0
        if (item.userInfos != null) {
            item.userInfos!!.get("uid")?.let {
                uid = IntParser.parse(0, it)
            }
        }
        adapter.showUserCard(uid, avatar)
    }
}
