/*
 * Maps a delete-post response to its result code, as a one-argument function.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_DelTiebaPostRes

class DelPostResExtractor : Function1<PCS_DelTiebaPostRes, Any?> {
    override fun invoke(response: PCS_DelTiebaPostRes): Any? {
        return response.getResCode()
    }
}
