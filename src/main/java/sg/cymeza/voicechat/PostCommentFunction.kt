package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostCommentFunction(val target: Any, val idx: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        // With idx 0, the comment input is shown on the fragment and Unit is returned. Any other
        // idx compares the two comments by commentId.
        return when (idx) {
            0 -> {
                val fragment = target as PostDetailFragment
                val struct = p1 as PostInfoStruct
                fragment.showCommentInput()
                Unit
            }

            else -> {
                (p1 as PostCommentInfoStruct).commentId == (target as PostCommentInfoStruct).commentId
            }
        }
    }
}
