/*
 * Maps a batch post-like-list response to its result code, returned as the function's value.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.like.proto.PCS_BatchGetTiebaPostLikeListRes

internal class PostLikeListResMapper : (PCS_BatchGetTiebaPostLikeListRes) -> Any? {
    override fun invoke(res: PCS_BatchGetTiebaPostLikeListRes) = res.getResCode()
}
