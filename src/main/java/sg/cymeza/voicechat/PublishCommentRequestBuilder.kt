package sg.cymeza.voicechat

import java.util.Locale
import sg.dalvadex.live.post.detail.proto.PCS_PublishTiebaCommentReq
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

/** Fills a publish-comment request: the post, the text, and the comment it replies to (quoted as "nick: text"). */
class PublishCommentRequestBuilder(
    private val viewModel: PostCommentViewModel,
    private val content: String,
    private val postId: Long,
    private val replyTo: PostCommentInfoStruct?
) : (PCS_PublishTiebaCommentReq) -> Unit {
    override fun invoke(req: PCS_PublishTiebaCommentReq) {
        req.clearOperateFrom()
        req.clearCommentType()
        req.postId = postId
        req.commentedId = replyTo?.commentId ?: 0L
        req.preCommentText = viewModel.formatComment(replyTo) ?: ""
        req.commentText = content
        req.country = UserInfoHelper.SafeUserInfo.getCountryCodeSafe() ?: ""
        // regis_time is added only when the timestamp is non-empty and not "0".
        val registerTime = CountBadgeUtils.getTimestampSeconds()
        if (!registerTime.isNullOrEmpty() && registerTime != "0") {
            req.extra[PCS_PublishTiebaCommentReq.REGISTER_TIME] = registerTime
        }
        req.extra[PCS_PublishTiebaCommentReq.LANG] = Locale.getDefault().language
        YYLog.info("PostCommentViewModel", "publishComment request: $req")
    }
}
