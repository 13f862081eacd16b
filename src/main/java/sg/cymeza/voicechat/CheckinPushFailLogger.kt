/*
 * Error callback for the push-status change request that only logs the throwable.
 */
package sg.cymeza.voicechat

internal object CheckinPushFailLogger : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    LogFacade.info("DailyCheckInLet#","checkInPushStsMod fail = $p1")
  }
}
