/*
 * Forwards pull-to-refresh and load-more gestures to fragment.refreshList, passing true for
 * load-more and false for refresh. When NetworkAdapterUtil's check fails, it only stops the
 * matching spinner. A refresh that passes the check also turns load-more back on.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.RefreshListener
import sg.dalvadex.live.home.tab.home.HomeTabFragment

/**
 * 首页列表刷新监听器
 */
class HomeRefreshListener(val fragment: HomeTabFragment) : RefreshListener {

    override fun onLoadMore() {
        if (!NetworkAdapterUtil.checkNetworkAndAdapter(fragment.adapter)) {
            fragment.binding.refreshView.setLoadingMore(false)
            return
        }
        fragment.refreshList(true)
    }

    override fun onRefresh() {
        if (!NetworkAdapterUtil.checkNetworkAndAdapter(fragment.adapter)) {
            fragment.binding.refreshView.setRefreshing(false)
            return
        }
        fragment.refreshList(false)
        fragment.binding.refreshView.setLoadMoreEnable(true)
    }
}
