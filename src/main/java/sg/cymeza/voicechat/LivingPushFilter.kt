/*
 * Lets pushes of types 2, 10, 11 and 12 through only while the current room session is valid, not
 * preparing, and has joined its media group; every other type is rejected. Every push gets the
 * label "living" and the range 3 to 20.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

class LivingPushFilter : ReportDataSource() {
    val tag = "living"

    override fun isEnabled(pushStruct: PushStruct): Boolean {
        return when (pushStruct.type) {
            2, 10, 11, 12 -> {
                val sessionState = RoomHelper.getSessionState()
                RoomHelper.getSessionState()
                sessionState.isValid() && !sessionState.isPreparing() && sessionState.isEnterRoomProcessJoinMediaGroupSuccess()
            }
            else -> false
        }
    }

    override fun getLabel() = tag

    override fun getRange(pushStruct: PushStruct) = Pair(3, 20)
}
