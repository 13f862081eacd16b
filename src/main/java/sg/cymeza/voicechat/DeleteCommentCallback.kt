package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

/** The confirmed "delete comment": asks the server to delete it; the result arrives on the comment view model. */
class DeleteCommentCallback(
    private val fragment: PostDetailFragment,
    private val comment: PostCommentInfoStruct
) : () -> Unit {
    override fun invoke() {
        LogFacade.info("PostDetailFragment", "delete comment ${comment.commentId} of post ${comment.postId}")
        fragment.chatViewModel.sendDeleteComment(comment.postId, comment.commentId, comment.replyCommentId ?: 0L)
    }
}
