/*
 * Request hook for the confirm popup call; it leaves the request unchanged and only logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupReq

internal object ConfirmPopupReqLogger : (PCS_ConfirmPopupReq) -> Unit {
  override fun invoke(p1: PCS_ConfirmPopupReq) {
    LogFacade.info("DailyCheckInLet#","getConfirmPopup req = $p1")
  }
}
