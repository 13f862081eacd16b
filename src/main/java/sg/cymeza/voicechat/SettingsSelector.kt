/*
 * A function object whose constructor type fixes what it reads: 0 reads certStat of a
 * UserInfoStruct, 1 and any other value read LiveLibSettings flags.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings

class SettingsSelector(
    private val type: Int
): (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // A null or mismatched argument throws ClassCastException.
        return when(type) {
            0 -> {
                val v = p1 as UserInfoStruct
                v.certStat
            }
            1 -> {
                val enable = p1 as LiveLibSettings
                enable.enableMultiLineMultiRoomLineStat()
            }
            else -> {
                val enable = p1 as LiveLibSettings
                enable.enableUserMicConnectRefreshOpt()
            }
        }
    }

}
