package sg.dalvadex.live.post.detail

import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

/** Click on a comment row of the post detail list: opens the comment input replying to that comment. */
class CommentOwnerStore(@JvmField val fragment: PostDetailFragment) : (PostCommentInfoStruct) -> Unit {
    override fun invoke(comment: PostCommentInfoStruct) {
        LogFacade.info("PostDetailFragment", "handleCommentClick")
        fragment.showCommentInput(comment)
    }
}
