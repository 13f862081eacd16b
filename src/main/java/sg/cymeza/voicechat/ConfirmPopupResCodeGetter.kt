/*
 * Reads resCode from a confirm popup response for use as that request's resCodeMapper.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes

internal object ConfirmPopupResCodeGetter : (PCS_ConfirmPopupRes) -> Int {
  override fun invoke(p1: PCS_ConfirmPopupRes): Int {
    return p1.resCode
  }
}
