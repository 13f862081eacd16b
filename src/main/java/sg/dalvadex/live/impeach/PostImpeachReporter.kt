/*
 * Sends a report for a post or a comment once a reason is selected, then forwards the same reason
 * to an optional next listener. The ImpeachPostBean takes its type and reason from the chosen
 * reason, and its uid, post id and comment id from the bean given at construction.
 */
package sg.dalvadex.live.impeach

import sg.cymeza.voicechat.ImpeachConfigManager
import sg.cymeza.voicechat.ImpeachPostBean
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UserReportManager

class PostImpeachReporter(
    val postBean: ImpeachPostBean,
    val delegate: ImpeachReportNewDialog.ReasonSelectListener?
) : ImpeachReportNewDialog.ReasonSelectListener {

    override fun onReasonSelected(reasonData: ImpeachReasonData) {
        val scene2 = ImpeachConfigManager.getScene2(reasonData.impeachContentType, reasonData.impeachReason)
        // A scene other than 2 is only logged. The report below is still sent with scene 2.
        if (scene2 != 2) LogFacade.error("ImpeachReportNewDialog", "The scene is wrong", null)

        val subReasonMap = reasonData.getSubReasonJsonList()?.takeUnless { it.isEmpty() }?.let { mapOf("sub_reasons" to it) }

        val impeachPostBean = ImpeachPostBean(
            reasonData.impeachContentType,
            postBean.uid,
            postBean.postId,
            postBean.commentId,
            reasonData.impeachReason,
            subReasonMap
        )
        // The comment id takes precedence; the post id is used when there is no comment
        val mainId = postBean.commentId.takeIf { it > 0 } ?: postBean.postId
        UserReportManager.addReportForPost(2, mainId, impeachPostBean, emptyMap())

        // The delegate runs only after the report has been handed to UserReportManager.
        delegate?.onReasonSelected(reasonData)
    }
}
