/*
 * Fills an event's parameters for a mic report, then logs the filled parameters. It adds the room
 * owner uid and a live type status code derived from the session's multi-room type. It also adds
 * the guest list, two stay times, and four values copied from the optional source map.
 */
package sg.cymeza.voicechat

import org.json.JSONArray

import sg.dalvadex.live.room.RoomHelper

class MicReportBlock(
    val stayTime1: String?,
    val stayTime2: String?,
    params: HashMap<String, Any?>?,
    val guestList: JSONArray?,
) : Function1<EventParams, Unit> {
    /**
     * When the source map is null, each of the four copied values (dispatch_id, statid,
     * enter_from, entrancemode) is null.
     */
    val params: Map<String, Any?>? = params

    override operator fun invoke(np: EventParams) {
        val block = this
        with(np) {
            "owner_uid" put RoomOwnerHelper.getOwnerUid()
            "live_type" put LiveRoomUtils.toStatusCode(RoomHelper.getSessionState().getMultiRoomType())
            "dispatch_id" put block.params?.get("dispatch_id")
            "guest_list" put block.guestList
            "stay_time1" put block.stayTime1
            "stay_time2" put block.stayTime2
            "statid" put block.params?.get("statid")
            "enter_from" put block.params?.get("enter_from")
            "entrancemode" put block.params?.get("entrancemode")
        }
        AppLog.info("MicReportManager", "report020201012() called, $np")
    }
}
