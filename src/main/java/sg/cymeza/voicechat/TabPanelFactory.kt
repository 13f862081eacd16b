package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/**
 * The scene id an expression panel reports itself under (ExpressionTabViewLayout.defaultPanelScene);
 * kind 4 is the live room's panel, reported under the current room owner's uid.
 */
class TabPanelFactory(private val kind: Int) : () -> Int {
    override fun invoke(): Int {
        return when (kind) {
            4 -> RoomHelper.getSessionState().ownerUid()
            else -> 0
        }
    }
}
