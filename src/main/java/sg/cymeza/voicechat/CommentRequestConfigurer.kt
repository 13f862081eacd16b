/*
 * Fills a batch comment request for one post with its post id, cursor, a page size of 50, the
 * default tab and sort, and the comment and user field keys from PortTable and ContactProjections,
 * then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaCommentReq

class CommentRequestConfigurer(
    private val postId: Long,
    private val cursor: String
) : (PCS_BatchGetTiebaCommentReq) -> Unit {
    override fun invoke(request: PCS_BatchGetTiebaCommentReq) {
        request.setPostId(postId)
        request.setTabTypeDefault()
        request.setDefaultCount(50)
        request.setSortTypeDefault()
        request.setCursor(cursor)
        request.getCommentKeys().addAll(PortTable.secondaryPorts)
        request.getUserKeys().addAll(ContactProjections.contactProjection)
        YYLog.info("PostDetailViewModel", "fetchComment request: $request")
    }
}
