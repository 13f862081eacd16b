package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostDetailMenuHandler(@JvmField val fragment: PostDetailFragment, @JvmField val action: Int) : (Any?) -> Any {

    override fun invoke(menuId: Any?): Any {
        // The menu id must be an Int. Ids other than 1 to 4 do nothing.
        val id = menuId as Int
        when (id) {
            2 -> {
                // Report menu
                val postInfo = fragment.getPostDetailViewModel().postInfo.value as PostInfoStruct?
                val parentFragmentManager = fragment.getActivity()?.getSupportFragmentManager()
                // Without post info, uid and post id fall back to 0. The fragment manager is null
                // when the fragment has no activity.
                ImpeachReportNewDialog.openImpeachReport(
                    parentFragmentManager,
                    ImpeachPostBean(
                        type = 0,
                        uid = postInfo?.getPostUid() ?: 0,
                        postId = postInfo?.getPostId() ?: 0L,
                        commentId = 0L,
                        messageId = 0,
                        record = null
                    ),
                    "3"
                )
            }
            3 -> {
                // Block menu
                PostDetailFragment.blockUser(action, true)
            }
            4 -> {
                // Unblock menu
                PostDetailFragment.blockUser(action, false)
            }
            1 -> {
                // Deletion goes through a confirmation dialog rather than happening directly.
                PostDialogs.showDeleteConfirm(fragment.getActivity(), PostDetailRefreshAction(fragment))
            }
        }
        return Unit
    }
}
