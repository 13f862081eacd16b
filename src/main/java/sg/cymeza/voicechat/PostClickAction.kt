package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

/**
 * The more button of a post in a post list: like the post detail's menu, the author gets delete
 * (1), others report (2) and block (3) or unblock (4) of the poster.
 */
class PostClickAction(private val fragment: BasePostListFragment) : (PostInfoStruct) -> Unit {
    override fun invoke(post: PostInfoStruct) {
        val uid = post.postUid
        val options = if (uid == UserInfoHelper.myUid()) {
            arrayListOf(1)
        } else {
            arrayListOf(2, if (BlackListManager.isBlack(uid)) 4 else 3)
        }
        val activity = fragment.activity
        PostDialogs.showTypeSelector(activity?.supportFragmentManager, options) { id ->
            when (id) {
                1 -> PostDialogs.showDeleteConfirm(fragment.activity) {
                    fragment.likeViewModel.sendDeletePost(uid, post.postId)
                }
                2 -> ImpeachReportNewDialog.ReportDialogHelper.openImpeachReport(
                    fragment.activity?.supportFragmentManager,
                    ImpeachPostBean(
                        type = 0,
                        uid = uid,
                        postId = post.postId,
                        commentId = 0L,
                        messageId = 0,
                        record = null
                    ),
                    "1"
                )
                3 -> PostDetailFragment.blockUser(uid, true)
                4 -> PostDetailFragment.blockUser(uid, false)
            }
        }
    }
}
