/*
 * Error callback that logs a throwable at info level.
 */
package sg.cymeza.voicechat

object ThemeListErrorLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        YYLog.info(
            "MultiRoomAtmosphereRepo",
            "getMultiRoomThemeListNew fail = ${t}"
        )
    }
}
