/*
 * Reads enableNotSetInteractiveUidsWhileLeavingRoomSession from the given LiveLibSettings and
 * returns it untyped.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class LiveSettingsSafeGetter : (LiveLibSettings) -> Any? {
    override fun invoke(liveSettings: LiveLibSettings): Any? {
        return liveSettings.enableNotSetInteractiveUidsWhileLeavingRoomSession()
    }
}
