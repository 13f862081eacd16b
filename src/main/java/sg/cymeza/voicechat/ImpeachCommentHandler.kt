/*
 * Acts on an option chosen for a post comment. For option 2 it opens the report dialog with a
 * report bean built from the comment's commenter uid, post id and comment id.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.dalvadex.live.impeach.ImpeachReportNewDialog
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

class ImpeachCommentHandler(val activity: FragmentActivity, private val comment: PostCommentInfoStruct) : (Int) -> Unit {
    override fun invoke(i: Int) {
        // Only option 2 opens the report; other values do nothing.
        if (i == 2) {
            // Apart from those three ids, the bean's other fields are passed as 0 or null, and "3"
            // is given as the final dialog argument.
            ImpeachReportNewDialog.ReportDialogHelper.openImpeachReport(
                activity.supportFragmentManager, ImpeachPostBean(
                    0, comment.commenterUid, comment.postId,
                    comment.commentId, 0, null
                ), "3"
            )
        }
    }
}
