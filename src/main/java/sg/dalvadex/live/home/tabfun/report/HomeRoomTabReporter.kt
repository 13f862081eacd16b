/*
 * Reports exposure and click events for room entries, carrying owner uid, rank, dispatch id and
 * live type. report hands its values to HomeRoomTabReportCallback, while reportTo writes all five
 * keys onto a given reporter instance.
 */
package sg.dalvadex.live.home.tabfun.report

import sg.cymeza.voicechat.HomeRoomTabReportCallback
import sg.cymeza.voicechat.ReportExt
import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.base.report.BaseGeneralReporter

object HomeRoomTabReporter : BaseGeneralReporter("020204001") {

    private val ownerUid = ReportKey("owner_uid")
    private val rank = ReportKey("rank")
    private val dispatchId = ReportKey("dispatch_id")
    private val liveType = ReportKey("live_type")

    const val ACTION_EXPOSURE = "0"
    const val ACTION_CLICK = "1"

    const val LIVE_TYPE_AUDIO_NICE = "1"
    const val LIVE_TYPE_AUDIO_TWELVE = "2"
    const val LIVE_TYPE_UNKNOWN = "0"

    /**
     * Numbers are sent as decimal strings; for example, owner 1024 becomes "1024".
     */
    fun reportTo(action: String, owner: Int, rankVal: Int, dispatchIdVal: String, liveTypeVal: String, reporter: HomeRoomTabReporter) {
        reporter.action.setValue(action)
        reporter.ownerUid.setValue(owner.toString())
        reporter.rank.setValue(rankVal.toString())
        reporter.dispatchId.setValue(dispatchIdVal)
        reporter.liveType.setValue(liveTypeVal)
    }

    fun getReportLiveType(roomStruct: RoomStruct): String = when {
        // Only roomType 20 maps to a known type: multiRoomType 0 gives "1" and 3 gives "2".
        // roomType 20 with multiRoomType 1, or any other roomType, gives "0".
        roomStruct.roomType == 20 && roomStruct.multiRoomType == 0 -> LIVE_TYPE_AUDIO_NICE
        roomStruct.roomType == 20 && roomStruct.multiRoomType == 3 -> LIVE_TYPE_AUDIO_TWELVE
        else -> LIVE_TYPE_UNKNOWN
    }

    fun report(action: String, owner: Int, rankVal: Int, dispatchId: String, liveType: String) {
        // The callback takes owner before action, in a different order from reportTo.
        ReportExt.report(this, true, HomeRoomTabReportCallback(owner, action, rankVal, dispatchId, liveType))
    }
}
