/*
 * Lets PostDetailFragment's comment-like handler be passed as a function; invoking it forwards the
 * comment to the fragment.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct

class CommentLikeClickHandler(val where: PostDetailFragment) : Function1<PostCommentInfoStruct, Unit> {
    override fun invoke(item: PostCommentInfoStruct) {
        where.handleClickCommentLike(item)
    }
}
