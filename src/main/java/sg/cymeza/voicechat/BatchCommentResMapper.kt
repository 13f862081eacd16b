/*
 * Maps a batch comment response to its result code, returned as the function's value.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaCommentRes

internal class BatchCommentResMapper : (PCS_BatchGetTiebaCommentRes) -> Any? {
    override fun invoke(res: PCS_BatchGetTiebaCommentRes) = res.getResCode()
}
