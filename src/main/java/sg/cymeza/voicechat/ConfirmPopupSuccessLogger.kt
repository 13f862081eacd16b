/*
 * Success callback for the confirm popup call that logs the whole response and nothing else.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes

internal object ConfirmPopupSuccessLogger : (PCS_ConfirmPopupRes) -> Unit {
  override fun invoke(p1: PCS_ConfirmPopupRes) {
    LogFacade.info("DailyCheckInLet#","getConfirmPopup success = $p1")
  }
}
