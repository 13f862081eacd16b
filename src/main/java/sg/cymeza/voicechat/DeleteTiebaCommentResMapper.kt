/*
 * Turns a comment-deletion response into its result code, returned as Any?.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaCommentRes

class DeleteTiebaCommentResMapper : Function1<PCS_DelTiebaCommentRes, Any?> {

    override fun invoke(res: PCS_DelTiebaCommentRes): Any? {
        return res.getResCode()
    }
}
