/*
 * Logs a received PCS_UseRoomThemeResourceRes under the MultiRoomAtmosphereRepo tag and does
 * nothing else.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceRes

object MultiRoomThemeCallback : Function1<PCS_UseRoomThemeResourceRes, Unit> {
    override fun invoke(res: PCS_UseRoomThemeResourceRes) {
        YYLog.info("MultiRoomAtmosphereRepo", "useMultiRoomTheme success = $res")
    }
}
