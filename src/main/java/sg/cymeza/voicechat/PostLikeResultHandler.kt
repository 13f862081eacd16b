/*
 * Applies a like or unlike result to the post list of a BasePostListFragment. After logging the
 * result, it rebuilds the presenter's list, puts an updated copy in place of each image post whose
 * postId matches, and emits the new list. If there is no presenter, or commentId is nonzero,
 * nothing changes.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment

internal class PostLikeResultHandler(
    private val fragment: BasePostListFragment
) : Function1<LikeManager.LikeResult, Unit> {
    override fun invoke(result: LikeManager.LikeResult) {
        val postId = result.postId
        val commentId = result.commentId
        LogFacade.info(
            fragment.logTag,
            "likeResult postId: $postId, commentId: $commentId, isAdd: ${result.isAdd}"
        )
        // Only results with commentId 0 touch the list; all others stop after the log line.
        if (commentId == 0L) {
            val presenter = fragment.postListPresenter
            if (presenter != null) {
                val list = ArrayList<ListItemData>()
                val postList = presenter.postList
                val items = postList.value
                // When postList has no value, the loop is skipped, and an empty list is still
                // emitted below.
                if (items != null) {
                    for (item in items) {
                        if (item is ListItemData.ImagePostItemData) {
                            // Every image post with a matching postId is updated, not just the
                            // first one.
                            if (result.postId == item.post.postId) {
                                val isAdd = result.isAdd
                                var likeCount = item.post.likeCount
                                // Adjust the like count, never letting it drop below zero
                                if (isAdd) {
                                    likeCount++
                                } else if (--likeCount < 0) {
                                    likeCount = 0
                                }
                                // The matched post is replaced by a copy that keeps isLast.
                                // All other items keep their order.
                                list.add(
                                    ListItemData.ImagePostItemData(
                                        item.post.copy(likeCount = likeCount, isLiked = isAdd),
                                        item.isLast
                                    )
                                )
                                continue
                            }
                        }
                        list.add(item)
                    }
                }
                // The rebuilt list replaces the value of postList through BaseViewModel.emitValue.
                BaseViewModel.emitValue(postList, list)
            }
        }
    }
}
