/*
 * Passes the load-more event from the post detail page's refresh layout to its view model, which
 * then loads more posts.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.dalvadex.live.post.detail.PostDetailFragment

// 详情页
class PostDetailRefreshListener(private val fragment: PostDetailFragment) :
    SimpleRefreshListener() {
    override fun onLoadMore() {
        AppLog.d("PostDetailFragment", "onLoadMoreList")
        fragment.postDetailViewModel.loadMorePosts()
    }
}
