/*
 * Maps a batch post-by-id response to its result code, returned as Any so it can be passed as a
 * plain function value.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.proto.PCS_BatchGetTiebaPostByPostIdRes

class TiebaPostValidator : Function1<PCS_BatchGetTiebaPostByPostIdRes, Any> {
  override fun invoke(response: PCS_BatchGetTiebaPostByPostIdRes): Any = response.getResCode()
}
