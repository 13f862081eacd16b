/*
 * Connects pull-to-refresh and load-more to the room tab. Each first checks network and adapter,
 * and on failure stops the indicator it started so the view is not left loading.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.RefreshListener
import sg.dalvadex.live.home.tab.room.RoomTabFragment

class RoomTabRefreshListener(private val fragment: RoomTabFragment) : RefreshListener {
    
    override fun onRefresh() {
        if (!NetworkAdapterUtil.checkNetworkAndAdapter(fragment.roomAdapter)) {
            fragment.binding.refreshView.setRefreshing(false)
            return
        }
        fragment.refreshRooms(false)
        fragment.binding.refreshView.setLoadMoreEnable(true) // 重置加载更多启用状态
    }
    
    override fun onLoadMore() {
        if (!NetworkAdapterUtil.checkNetworkAndAdapter(fragment.roomAdapter)) {
            fragment.binding.refreshView.setLoadingMore(false)
            return
        }
        // Only load-more passes true to refreshRooms.
        fragment.refreshRooms(true)
    }
}
