/*
 * Clears showPushPref, then applies the given check-in push status.
 */
package sg.cymeza.voicechat

suspend fun flagResetCoroutine(checkStatus : Boolean) {
  DailyCheckInSettings.showPushPref = false
  DailyCheckInLet.modifyCheckinPushStatus(checkStatus)
}
