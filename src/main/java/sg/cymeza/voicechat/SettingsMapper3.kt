/*
 * Mode 0 returns a theme-resource response's resCode, and any other mode reads LiveLibSettings'
 * push opt-in. A wrong argument type throws ClassCastException.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceRes
import sg.dalvadex.live.room.LiveLibSettings

internal class SettingsMapper3(private val mode: Int) : Function1<Any?, Any?> {
    override operator fun invoke(obj: Any?): Any? = when (mode) {
        0 -> (obj as PCS_UseRoomThemeResourceRes).resCode
        else -> (obj as LiveLibSettings).getRegPushOptInLiveRoom()
    }
}
