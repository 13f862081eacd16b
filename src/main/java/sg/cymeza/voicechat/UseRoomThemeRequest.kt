/*
 * Fills a room theme resource request with the room id, the resource map, version 1 and the
 * current session's owner uid, then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.PCS_UseRoomThemeResourceReq
import sg.dalvadex.live.room.RoomHelper

class UseRoomThemeRequest(
    val roomId: Long,
    val resources: Map<Int, Int>
) : Function1<PCS_UseRoomThemeResourceReq, Unit> {

    override fun invoke(req: PCS_UseRoomThemeResourceReq) {
        req.roomId = roomId
        req.resources = resources
        req.ver = 1
        req.hostUid = RoomHelper.getSessionState().ownerUid()
        YYLog.info("MultiRoomAtmosphereRepo", "useMultiRoomTheme req = $req")
    }
}
