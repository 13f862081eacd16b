/*
 * Success callback for the push-status change request; it logs the full response and does nothing
 * else.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModRes

internal object CheckinPushSuccessLogger : (PCS_CheckinPushStsModRes) -> Unit {
  override fun invoke(p1: PCS_CheckinPushStsModRes) {
    LogFacade.info("DailyCheckInLet#","checkInPushStsMod success = $p1")
  }
}
