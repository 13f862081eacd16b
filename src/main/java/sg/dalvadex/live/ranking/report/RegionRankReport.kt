/*
 * Sends the region-rank stat event. report fills action, type and time type from its arguments,
 * enter_from from the current activity, and live_type from RoomTypeInfo's room type code, all
 * inside one reportBy block.
 */
package sg.dalvadex.live.ranking.report

import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.stat.BaseStatReport

object RegionRankReport : BaseStatReport("011318008") {

    const val ACTION_0: Int = 0
    const val ACTION_1: Int = 1
    const val ACTION_3: Int = 3
    const val ACTION_6: Int = 6
    const val ACTION_7: Int = 7
    const val ACTION_8: Int = 8
    const val ACTION_9: Int = 9
    const val ACTION_10: Int = 10
    const val ACTION_11: Int = 11

    private val type = ActionValue("type")
    private val enterFrom = ActionValue("enter_from")
    private val timeType = ActionValue("time_type")
    private val liveType = ActionValue("live_type")

    fun report(action: Int, type: Int, timeType: Int) {
        // enter_from is 1 when the current context is a LiveVideoBaseActivity and 2 for anything
        // else, including null, because an is check fails on null.
        val aFrom = if (AppContext2.current() is LiveVideoBaseActivity) 1 else 2
        reportBy {
            this.action.value = action
            this.type.value = type
            this.enterFrom.value = aFrom
            this.timeType.value = timeType
            liveType.value = RoomTypeInfo.getRoomTypeCode()
        }
    }
}
