/*
 * Reads resCode from a push-status change response for use as that request's resCodeMapper.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModRes

internal object CheckinPushResCodeGetter : (PCS_CheckinPushStsModRes) -> Int {
  override fun invoke(p1: PCS_CheckinPushStsModRes): Int {
    return p1.resCode
  }
}
