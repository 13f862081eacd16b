/*
 * Adapts a ban query response to a callback: result code 0 passes its BanResultInfo, any other
 * code passes null.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.ban.proto.BanResultInfo
import sg.dalvadex.live.post.ban.proto.PCS_QryHitBanRes

class BanQueryCallback(
  val callback: (BanResultInfo?) -> Unit,
) : (Any?) -> Unit {
  override fun invoke(res: Any?) {
    res as PCS_QryHitBanRes
    val code = res.getResCode()
    callback(
      if (code == 0) {
        res.getBanResultInfo()
      } else {
        null
      }
    )
  }
}
