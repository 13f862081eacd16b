/*
 * Request hook for the check-in popup call; it leaves the request unchanged and only logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupReq

internal object CheckinPopupReqLogger : (PCS_CheckinPopupReq) -> Unit {
  override fun invoke(p1: PCS_CheckinPopupReq) {
    LogFacade.info("DailyCheckInLet#","getCheckInPopup req = $p1")
  }
}
