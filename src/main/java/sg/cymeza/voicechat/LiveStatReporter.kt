/*
 * Adds room context to each stat report: where the seat list came from, the entrance tab, the live
 * sub type, the dispatch id, the room session id and owner uid, and a code for the acting user.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.dalvadex.live.room.RoomHelper

object LiveStatReporter : StatReportable {

    override fun onStatReport(report: GNStatReportWrapper) {
        report.putData("from_list", SeatConfig.getInstance().fromList.toString())
        report.putData("sub_entrance_tab", SeatConfig.getInstance().subEntranceTab)
        report.putData("live_type_sub", AtbChannelUtil.buildLiveTypeSub())
        report.putData("dispatch_id", SeatConfig.getInstance().dispatchId)
        report.putData("live_session_id", RoomHelper.getSessionState().getRoomSessionId())
        report.putData("owner_uid", RoomHelper.getSessionState().ownerUid().toString())

        // The checks run in order, so an owner who is on mic still reports "1". A non-owner on mic
        // reports "2", and anyone else reports "3".
        val actionType = if (RoomHelper.getSessionState().isMyRoom()) {
            "1"
        } else if (MicControllerFactory.getMicConnectController().isOnMic()) {
            "2"
        } else {
            "3"
        }
        report.putData("action_user_type", actionType)
    }
}
