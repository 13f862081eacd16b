package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.dalvadex.live.component.audience.fragment.FriendsListFragment

/** The friends list's pull-to-refresh: refresh reloads the first page, load-more continues it. */
class FriendsRefreshListener(private val fragment: FriendsListFragment) : SimpleRefreshListener() {
    override fun onRefresh() {
        fragment.friendsViewModel.pullData(1.toByte(), false, UserInfoHelper.safeUserInfo.getUidOrZero())
    }

    override fun onLoadMore() {
        fragment.friendsViewModel.pullData(1.toByte(), true, UserInfoHelper.safeUserInfo.getUidOrZero())
    }
}
