/*
 * Invoked as a plain function, this passes its room id and theme-change notice to every listener
 * in RoomThemeManager.listeners.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PSC_RoomThemeResourceChangeNty

class ThemeChangeNotifyTask(
    val roomId: Long,
    val changeNty: PSC_RoomThemeResourceChangeNty
) : () -> Unit {
    override fun invoke() {
        for (listener in RoomThemeManager.listeners) {
            listener.onThemeResourceChanged(roomId, changeNty)
        }
    }
}
