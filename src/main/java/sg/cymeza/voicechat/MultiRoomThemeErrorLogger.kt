/*
 * Logs a queryCurrentUsingTheme failure, with the throwable's text, at info level.
 */
package sg.cymeza.voicechat

class MultiRoomThemeErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        YYLog.info("MultiRoomAtmosphereRepo", "queryCurrentUsingTheme fail = $e")
    }
}
