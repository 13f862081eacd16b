/*
 * Error callback that logs the throwable at info level and does nothing else.
 */
package sg.cymeza.voicechat

object MultiRoomThemeErrorHandler : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    AppLog.info("MultiRoomAtmosphereRepo", "useMultiRoomTheme fail = $throwable")
  }
}
