package sg.cymeza.voicechat

import androidx.recyclerview.widget.DiffUtil
import sg.cymeza.voicechat.common.refresh.SimpleRefreshListener
import sg.dalvadex.live.post.list.BasePostListFragment

/** Post list tabs' observers of the presenter's load state, more-pages flag and like results. */
typealias PostStateCallbackAdapter<T> = FunctionObserver<T>

typealias PendingPostsCallbackAdapter<T> = FunctionObserver<T>

typealias LambdaResultAdapter<T> = FunctionObserver<T>

/** End of a page load (the presenter's pendingPosts): stops the indicators and enables paging while more pages exist. */
class PendingPostsObserver(private val fragment: BasePostListFragment) : (Boolean?) -> Unit {
    override fun invoke(hasMore: Boolean?) {
        val refreshView = fragment.binding.refreshView
        refreshView.setRefreshing(false)
        refreshView.setLoadingMore(false)
        refreshView.setLoadMoreEnable(hasMore == true)
    }
}

/** Pull to refresh reloads the tab's list; loading more asks the presenter for the next page. */
class PostListRefreshListener(private val fragment: BasePostListFragment) : SimpleRefreshListener() {
    override fun onRefresh() {
        fragment.refreshList()
    }

    override fun onLoadMore() {
        fragment.postListPresenter?.loadMore()
    }
}

/** Rows are the same post (postId) or the same profile header (uid); contents compare by value. */
class PostDiffCallback : DiffUtil.ItemCallback<ListItemData>() {
    override fun areItemsTheSame(oldItem: ListItemData, newItem: ListItemData): Boolean = when {
        oldItem is ListItemData.ImagePostItemData && newItem is ListItemData.ImagePostItemData ->
            oldItem.post.postId == newItem.post.postId
        oldItem is ListItemData.PersonalItemData && newItem is ListItemData.PersonalItemData ->
            oldItem.user.uid == newItem.user.uid
        else -> oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: ListItemData, newItem: ListItemData): Boolean = oldItem == newItem
}
