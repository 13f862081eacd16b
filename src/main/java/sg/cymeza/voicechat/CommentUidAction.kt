package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

/** Avatar tap on a comment row: opens the commenter's profile from the post detail page. */
class CommentUidAction(private val fragment: PostDetailFragment) : (PostCommentInfoStruct) -> Unit {
    override fun invoke(comment: PostCommentInfoStruct) {
        fragment.onAvatarClick(21, comment.commenterUid)
    }
}
