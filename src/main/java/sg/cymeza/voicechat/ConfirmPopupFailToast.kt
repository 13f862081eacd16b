/*
 * Error callback for the confirm popup request: shows a toast with string a24, then logs the
 * throwable.
 */
package sg.cymeza.voicechat

internal object ConfirmPopupFailToast : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    ToastUtils.showToast(
      0,
      try {
        // If NewResourceUtils throws, the same string is read through ResourceUtils instead.
        NewResourceUtils.getString(R.string.a24)
      } catch (e: Exception) {
        ResourceUtils.getString(
          R.string.a24
        )
      }
    )
    LogFacade.info("DailyCheckInLet#","getConfirmPopup fail = $p1")
  }
}
