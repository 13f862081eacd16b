/*
 * Function that returns a long-URL response's result code unchanged.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes

object ResCodeExtractor2 : Function1<PCS_GetLongUrlRes, Int> {
   override fun invoke(p1: PCS_GetLongUrlRes): Int {
      return p1.resCode
   }
}
