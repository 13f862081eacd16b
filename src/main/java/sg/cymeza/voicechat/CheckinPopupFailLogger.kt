/*
 * Error callback for the check-in popup request that only logs the throwable.
 */
package sg.cymeza.voicechat

internal object CheckinPopupFailLogger : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    LogFacade.info("DailyCheckInLet#","getCheckInPopup fail = $p1")
  }
}
