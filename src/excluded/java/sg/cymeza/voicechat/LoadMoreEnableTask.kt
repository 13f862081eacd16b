/*
 * Posted with a delay to stop a post list's refresh and load-more spinners, but only once its
 * content exists, then apply the load-more flag if a listener is set.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment

class LoadMoreEnableTask(
    val fragment: BasePostListFragment,
    val loadMoreEnable: Boolean?,
) : Runnable {

    override fun run() {
        LogFacade.info(fragment.logTag(), "postDelayed loadMoreEnable $loadMoreEnable")
        if (fragment.contentCreated) {
            fragment.binding.refreshLayout.setRefreshing(false)
            fragment.binding.refreshLayout.setLoadingMore(false)
        }
        // The flag must be non-null. A null throws NullPointerException here, after the spinners
        // were already stopped.
        val enable = loadMoreEnable!!
        if (fragment.loadMoreListener != null) {
            fragment.binding.refreshLayout.setLoadMoreEnable(enable)
        }
    }

}
