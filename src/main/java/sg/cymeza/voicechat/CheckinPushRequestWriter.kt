/*
 * Fills the push-status change request with the current uid and operation type before it is sent,
 * then logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_CheckinPushStsModReq

internal class CheckinPushRequestWriter(
  private val open: Boolean,
) : (PCS_CheckinPushStsModReq) -> Unit {
  override fun invoke(req: PCS_CheckinPushStsModReq) {
    req.uid = UserInfoHelper.safeUserInfo.uidOrZero
    // open = true gives oprType 1, false gives 2.
    req.oprType = if (open) 1 else 2
    LogFacade.info("DailyCheckInLet#","checkInPushStsMod req = $req")
  }
}
