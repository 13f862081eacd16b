package sg.cymeza.voicechat

import sg.dalvadex.live.impeach.ImpeachReasonData
import sg.dalvadex.live.impeach.ImpeachSceneData
import sg.dalvadex.live.room.RoomHelper

/** Leaves the live-stream reasons out of a room report whose target is not the room's owner. */
class ReportTypeListener(@JvmField val targetUid: Int) : (Int, ImpeachSceneData?, ArrayList<AlbumItem>?) -> Unit {
    override fun invoke(sceneType: Int, sceneData: ImpeachSceneData?, photos: ArrayList<AlbumItem>?) {
        if (targetUid == RoomHelper.getSessionState().ownerUid()) return
        (sceneData?.reasons as? MutableList<ImpeachReasonData>)?.removeAll { it.isStreamIllegal() }
    }
}
