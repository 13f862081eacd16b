/*
 * The mode chooses how the input is read. Mode 0 treats it as a string map, and any other mode
 * treats it as LiveLibSettings.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings

class HideFansOrInviteMapper(private val mode: Int) : (Any) -> Boolean {
    override fun invoke(t: Any): Boolean {
        return when (mode) {
            0 -> {
                val map = t as Map<String, String>
                // Only the exact string "1" gives true, and a missing key gives false.
                map["hide_fans_list"] == "1"
            }

            else -> {
                val settings = t as LiveLibSettings
                settings.enableHandleInviteWhileMatching()
            }
        }
    }
}
