/*
 * Fills a PK invite request with a mutable copy of the uid list and the current session's owner
 * uid and room id, then logs it.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.PCS_InviteUsersPkReq
import sg.dalvadex.live.room.RoomHelper

class InviteUsersPkRequest(val uidList:List< Int>) : (PCS_InviteUsersPkReq) -> Unit {
    override fun invoke(p: PCS_InviteUsersPkReq) {
        p.uids = uidList.toMutableList()

        p.setFromUid(RoomHelper.getSessionState().ownerUid())

        p.setFromRoomId(RoomHelper.getSessionState().roomId())

        YYLog.info("InviteLet#", "getRoomRankEntry req = $p")
    }
}
