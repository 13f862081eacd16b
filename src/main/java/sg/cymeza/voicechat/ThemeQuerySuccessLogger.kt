/*
 * Function object that casts its argument to a theme query response, logs it as a success and
 * returns Unit.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PCS_QryRoomUsingThemeResourceRes

object ThemeQuerySuccessLogger : (Any) -> Any {
    override fun invoke(obj: Any): Any {
        val res = obj as PCS_QryRoomUsingThemeResourceRes
        LogFacade.info("MultiRoomAtmosphereRepo", "queryCurrentUsingTheme success = $res")
        return Unit
    }
}
