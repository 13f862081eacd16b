/*
 * A callback that only logs a successful theme list response and changes no state.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PCS_QryRoomThemeResourceListRes

object MultiRoomThemeLogger : Function1<PCS_QryRoomThemeResourceListRes, Unit> {
    override fun invoke(result: PCS_QryRoomThemeResourceListRes) {
        AppLog.info("MultiRoomAtmosphereRepo", "getMultiRoomThemeListNew success = $result")
    }
}
