/*
 * Handles a newly loaded post list for the detail page: submits it, stops the refresh and
 * load-more indicators, and shows a confirm dialog when the post should not be visible to the
 * viewer.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostListCallback(
    private val fragment: PostDetailFragment,
) : Function1<List<PostListItem>?, Unit> {

    override fun invoke(value: List<PostListItem>?) {
        fragment.adapter.submitList(value!!)
        fragment.binding.refreshView.apply {
            isRefreshing = false
            setLoadingMore(false)
        }
        // If no post info is loaded yet, no status check or dialog happens.
        fragment.postDetailViewModel.postInfo.value?.let { struct ->
            val currentStatus2 = struct.status
            val authorUid = struct.postUid

            // Status 7, 8 or 9 hides for everyone; status 0 hides only for non-authors. Example:
            // status 0 viewed by its author passes, status 8 never does.
            val isHidden =
                currentStatus2 == 7 || currentStatus2 == 8 || currentStatus2 == 9 || (currentStatus2 == 0 && UserInfoHelper.safe.getUidOrZero() != authorUid)

            if (isHidden) {
                val activity = fragment.activity
                PostDialogs.showPostConfirm(activity, null)
            }
        }
    }
}
