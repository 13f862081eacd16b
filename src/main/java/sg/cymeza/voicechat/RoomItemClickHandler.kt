package sg.cymeza.voicechat

import android.os.Bundle
import android.view.View
import sg.dalvadex.live.aidl.RoomStruct

/** Click on a room card: tells its listener, then opens the room from the given entrance. */
class RoomItemClickHandler(
    private val room: RoomStruct,
    private val enterFrom: Int,
    private val position: Int,
    private val source: Int
) : View.OnClickListener {
    var listener: OnRoomClickListener? = null
    var tabId: String? = null

    interface OnRoomClickListener {
        fun onRoomClick(room: RoomStruct?, position: Int) {}

        fun reportExposure(room: RoomStruct?, position: Int) {}
    }

    override fun onClick(v: View) {
        LogFacade.info("RoomItemClickHandler", "onClick room=${room.roomId} owner=${room.ownerUid} from=$enterFrom source=$source pos=$position")
        listener?.reportExposure(room, position)
        listener?.onRoomClick(room, position)
        val bundle = Bundle()
        bundle.putLong("extra_live_video_id", room.roomId)
        bundle.putInt("extra_live_video_owner_info", room.ownerUid)
        tabId?.let { bundle.putString("extra_tab_id", it) }
        startLiveViewerOrOwnerActivity2(ActivityUtils.findActivity(v), bundle, enterFrom)
    }
}
