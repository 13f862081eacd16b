/*
 * Sends the contribution-rank stat event. report copies its action, type and time type into the
 * event fields and adds live_type from RoomTypeInfo's current room type code, all inside one
 * reportBy block.
 */
package sg.dalvadex.live.ranking.report

import sg.cymeza.voicechat.RoomTypeInfo
import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.stat.BaseStatReport

object ContributionRankReport : BaseStatReport("011318009") {

    const val ACTION_0: Int = 0
    const val ACTION_1: Int = 1
    const val ACTION_3: Int = 3
    const val ACTION_6: Int = 6
    const val ACTION_7: Int = 7
    const val ACTION_8: Int = 8

    const val TYPE_1: Int = 1
    const val TYPE_2: Int = 2

    private val type = ActionValue("type")
    private val timeType = ActionValue("time_type")
    private val liveType = ActionValue("live_type")

    fun report(action: Int, type: Int, timeType: Int) {
        reportBy {
            this.action.value = action
            this.type.value = type
            this.timeType.value = timeType
            liveType.value = RoomTypeInfo.getRoomTypeCode()
        }
    }
}
