/*
 * Fills an event's parameters for a mic-connect session report: owner uid, room type as a status
 * code, room settings, other mic uids, stay time, session id and guest rank, then logs the filled
 * event. Each entry puts the value inside the brackets and the key name on the right.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

class ReportLiveRoomStats(
    val owner: MicConnectStats,
    val sessionId: Int,
    val guestRank: Short
) : Function1<EventParams, Unit> {

    override operator fun invoke(event: EventParams) {
        event[getOwnerUid()] = "owner_uid"
        val statusCode = RoomHelper.sessionState().multiRoomType
        event[LiveRoomUtils.toStatusCode(statusCode)] = "live_type"
        event[LiveRoomUtils.getRoomSetting("dispatch_id")] = "dispatch_id"
        event[LiveRoomUtils.getOtherMicUids()] = "guest_list"
        // A sessionId with no stored session gives a stay time of 0.
        event[owner.sessions[sessionId]?.stayTime() ?: 0L] = "stay_time"
        event[sessionId] = "sessionid"
        event[LiveRoomUtils.getRoomSetting("over_reason")] = "over_reason"
        event[guestRank] = "guest_rank"
        event[LiveRoomUtils.getRoomSetting("enter_from")] = "enter_from"
        event[LiveRoomUtils.getRoomSetting("entrancemode")] = "entrancemode"
        YYLog.info(
            MicConnectStats.TAG,
            "report011420016() called, $event"
        )
    }
}
