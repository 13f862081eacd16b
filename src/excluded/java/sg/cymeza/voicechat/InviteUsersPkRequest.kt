package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.PCS_InviteUsersPkReq
import sg.dalvadex.live.room.RoomHelper

class InviteUsersPkRequest(val uidList:List< Int>) : (PCS_InviteUsersPkReq) -> Unit {
    override fun invoke(p: PCS_InviteUsersPkReq) {
        p.uids = uidList

        // Sender and room come from the current session owner, not from the invitees.
        p.fromUid = RoomHelper.getSessionState().ownerUid()

        p.fromRoomId = RoomHelper.getSessionState().roomId()

        YYLog.info("InviteLet#", "getRoomRankEntry req = $p")
    }
}
