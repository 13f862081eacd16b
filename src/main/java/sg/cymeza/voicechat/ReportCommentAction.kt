/*
 * Handles a report-comment event for a post detail page by marking the comment reported in its
 * view model and showing a short toast.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.post.detail.PostDetailFragment

class ReportCommentAction(val fragment: PostDetailFragment) : Function1<Long, Unit> {
    override  fun invoke(cid: Long) {
        LogFacade.info("PostDetailFragment","LiveEventBus report_comment: $cid")
        fragment.postDetailViewModel.markCommentReported(cid)
        // Any exception from the first lookup falls back to the second resource helper.
        val text = try {
            NewResourceUtils.getString(R.string.aqx)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.aqx)
        }
        ToastUtils.showToast(Toast.LENGTH_SHORT, text)
    }
}
