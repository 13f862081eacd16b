/*
 * Fills a comment-delete request before it is sent, writing the three ids given at construction
 * into the request and logging the finished request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaCommentReq

class DeleteCommentRequestInit(private val threadId: Long, private val postId: Long, private val commentId: Long) : (PCS_DelTiebaCommentReq) -> Unit {

    override fun invoke(req: PCS_DelTiebaCommentReq) {
        req.resetOperateFrom()
        req.postId = threadId
        req.commentId = postId
        req.commentedId = commentId
        AppLog.info("PostCommentViewModel", "fetchDeletePost req: $req")
    }
}
