/*
 * Maps post detail menu ids to actions. Id 1 asks for delete confirmation, 2 opens a report dialog
 * for the post, and 3 and 4 block or unblock using the `action` value given at construction.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostDetailMenuHandler(@JvmField val fragment: PostDetailFragment, @JvmField val action: Int) : (Int) -> Unit {

    override fun invoke(id: Int) {
        // Ids other than 1 to 4 do nothing.
        when (id) {
            2 -> {
                // Report menu
                val postInfo = fragment.postDetailViewModel.postInfo.value
                val parentFragmentManager = fragment.getActivity()?.getSupportFragmentManager()
                // When post info is not loaded yet, the report is sent with uid 0 and postId 0.
                ImpeachReportNewDialog.ReportDialogHelper.openImpeachReport(
                    parentFragmentManager,
                    ImpeachPostBean(
                        type = 0,
                        uid = postInfo?.postUid ?: 0,
                        postId = postInfo?.postId ?: 0L,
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
                // The confirmation dialog gets a PostDetailRefreshAction bound to the same
                // fragment as its callback.
                PostDialogs.showDeleteConfirm(fragment.getActivity(), PostDetailRefreshAction(fragment))
            }
        }
    }
}
