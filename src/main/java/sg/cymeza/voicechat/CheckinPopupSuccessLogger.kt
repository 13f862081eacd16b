/*
 * Success callback for the check-in popup call that logs the whole response and nothing else.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupRes

internal object CheckinPopupSuccessLogger : (PCS_CheckinPopupRes) -> Unit {
  override fun invoke(p1: PCS_CheckinPopupRes) {
    LogFacade.info("DailyCheckInLet#","getCheckInPopup success = $p1")
  }
}
