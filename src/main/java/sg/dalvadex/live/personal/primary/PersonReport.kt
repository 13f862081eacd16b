/*
 * Defines the statistics reporter for the personal page. Each call to report fills one event with
 * the caller's action, profile uid, type and source. It adds the owner uid of the current room
 * session and the current room type code, then hands the event to reportBy.
 */
package sg.dalvadex.live.personal.primary

import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.stat.BaseStatReport
import sg.dalvadex.live.stat.BaseStatReport.ActionValue

/**
 * 个人中心页面埋点
 */
object PersonReport : BaseStatReport("011901001") {

    @JvmStatic
    fun report(action: Int, profileUid: Int, type: Int, source: Int) {
        // The parameters share their names with the private fields, so the fields are reached
        // through this or through PersonReport.
        reportBy {
            this.action.value = action
            PersonReport.type.value = type
            PersonReport.source.value = source
            PersonReport.profileUid.value = profileUid
            // These two values are not passed in. They are read when report runs, so they describe
            // whatever room session is active at that moment.
            ownerUid.value = RoomHelper.getSessionState().ownerUid()
            liveType.value = RoomTypeInfo.getRoomTypeCode()
        }
    }

    /**
     * Action codes for the action argument. PersonalNewActivity sends ACTION_0 when it opens.
     */
    const val ACTION_0 = 0
    const val ACTION_1 = 1
    const val ACTION_2 = 2
    const val ACTION_3 = 3
    const val ACTION_4 = 4
    const val ACTION_5 = 5
    const val ACTION_6 = 6
    const val ACTION_7 = 7
    const val ACTION_8 = 8
    const val ACTION_9 = 9
    const val ACTION_10 = 10
    const val ACTION_11 = 11
    const val ACTION_12 = 12
    const val ACTION_13 = 13
    const val ACTION_14 = 14
    const val ACTION_19 = 19

    /**
     * Each field is keyed by the name string given here. Being private, the fields are set only
     * inside report.
     */
    private val type = ActionValue("type")
    private val profileUid = ActionValue("profile_uid")
    private val source = ActionValue("source")
    private val ownerUid = ActionValue("owner_uid")
    private val liveType = ActionValue("live_type")

}
