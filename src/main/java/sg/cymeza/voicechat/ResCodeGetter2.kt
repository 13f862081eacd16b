/*
 * Extracts the result code from a theme-resource query response, returned as Any.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PCS_QryRoomUsingThemeResourceRes

object ResCodeGetter2 : (PCS_QryRoomUsingThemeResourceRes) -> Any {
    override fun invoke(response: PCS_QryRoomUsingThemeResourceRes): Any {
        return response.resCode
    }
}
