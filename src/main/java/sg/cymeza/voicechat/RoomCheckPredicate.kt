/*
 * Answers one of three yes/no checks on input, chosen by type, with input cast to the type that
 * check expects.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.component.permission.LivePermissionComponent
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.RoomHelper

class RoomCheckPredicate(private val type: Int) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        val type = this.type
        var result = false
        when (type) {
            0 -> {
                val permissionResult = input as LivePermissionResult
                val granted = permissionResult.granted
                // True only when the granted map is non-empty and every value is true: {a=true,
                // b=false} returns false at b, and an empty map gives false.
                if (granted.isNotEmpty()) {
                    val iterator = granted.entries.iterator()
                    while (iterator.hasNext()) {
                        if (!iterator.next().value) return result
                    }
                    result = true
                }
                return result
            }
            1 -> {
                val struct = input as RoomStruct
                val tag = RoomListPuller.TAG
                // Matches the room against the current session's room id.
                return struct.roomId == RoomHelper.getSessionState().roomId()
            }
            else -> {
                val settings = input as LiveLibSettings
                val flag = LiveLibConfigImpl.DEFAULT_FLAG
                // Every type other than 0 and 1 returns this settings flag.
                return settings.enablePatchForSwapSeatInSixMultiRoom()
            }
        }
    }
}
