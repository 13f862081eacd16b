package sg.cymeza.voicechat

import org.json.JSONArray

import sg.dalvadex.live.room.RoomHelper

class MicReportBlock(
    val stayTime1: String?,
    val stayTime2: String?,
    params: HashMap<String, Any?>?,
    val guestList: JSONArray?,
) : Function1<EventParams, Unit> {
    val params: Map<String, Any?>? = params

    /**
     * EventParams.put takes the value first and the key second.
     */
    override operator fun invoke(np: EventParams) {
        np.put(RoomOwnerHelper.getOwnerUid(), "owner_uid")
        np.put(LiveRoomUtils.toStatusCode(RoomHelper.getSessionState().getMultiRoomType()), "live_type")
        // With null params these keys are still put, with null values.
        np.put(params?.get("dispatch_id"), "dispatch_id")
        np.put(this.guestList, "guest_list")
        np.put(this.stayTime1, "stay_time1")
        np.put(this.stayTime2, "stay_time2")
        np.put(params?.get("statid"), "statid")
        np.put(params?.get("enter_from"), "enter_from")
        np.put(params?.get("entrancemode"), "entrancemode")
        AppLog.info("MicReportManager", "report020201012() called, $np")
    }
}
