/*
 * Handles the follow tab's load-more and pull-to-refresh gestures. When the network-and-adapter
 * check fails, it stops the spinner and returns. Otherwise it requests rooms, passing true to load
 * more and false to refresh. A refresh also turns load-more back on.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.RefreshListener
import sg.dalvadex.live.home.tab.follow.FollowLiveFragment

class FollowRefreshListener(val fragment: FollowLiveFragment) : RefreshListener {
    override fun onLoadMore() {
        val adapter = fragment.adapter
        val isLegalState =
            NetworkAdapterUtil.checkNetworkAndAdapter(adapter)
        if (!isLegalState) {
            fragment.binding.refreshView.setLoadingMore(false)
            return
        }
        RoomCreatorViewModel.requestRoom(true)
    }

    override fun onRefresh() {
        val adapter = fragment.adapter
        val isLegalState =
            NetworkAdapterUtil.checkNetworkAndAdapter(adapter)
        if (!isLegalState) {
            fragment.binding.refreshView.setRefreshing(false)
            return
        }
        RoomCreatorViewModel.requestRoom(false)

        fragment.binding.refreshView.setLoadMoreEnable(true)
    }
}
