package sg.cymeza.voicechat

import sg.dalvadex.live.post.like.proto.PCS_PublishTiebaLikeRes

/**
 * Turns a like-publish response into its result code and ignores every other field.
 */
class TiebaLikeResultValidator : Function1<PCS_PublishTiebaLikeRes, Any?> {
    override fun invoke(it: PCS_PublishTiebaLikeRes): Any? {
        return it.getResCode()
    }
}
