package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaCommentReq

class CommentRequestConfigurer(
    private val postId: Long,
    private val cursor: String
) : (PCS_BatchGetTiebaCommentReq) -> Unit {
    /**
     * Fills one comment page request for a post, passing the caller's cursor through unchanged.
     */
    override fun invoke(request: PCS_BatchGetTiebaCommentReq) {
        request.postId = postId
        request.applyDefaultTabType()
        // Asks for up to 50 comments per page.
        request.defaultCount = 50
        request.applyDefaultSortType()
        request.cursor = cursor
        request.commentKeys.addAll(InteractEventController.secondaryPorts)
        request.userKeys.addAll(ContactProjections.contactProjection)
        YYLog.info("PostDetailViewModel", "fetchComment request: $request")
    }
}
