/*
 * Sends stat events for the eye-match flow under one fixed event id given to BaseStatReport, with
 * action codes "1" to "13" as string constants. report sets only the action; reportMatch also
 * fills match_uid and, when given, match_time.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.stat.BaseStatReport

object EyeMatchReport : BaseStatReport(
    "010502013"
) {
    private val matchUid = ActionValue("match_uid")
    private val matchTime = ActionValue("match_time")

    const val ACTION_1 = "1"
    const val ACTION_2 = "2"
    const val ACTION_3 = "3"
    const val ACTION_4 = "4"
    const val ACTION_5 = "5"
    const val ACTION_6 = "6"
    const val ACTION_7 = "7"
    const val ACTION_8 = "8"
    const val ACTION_9 = "9"
    const val ACTION_10 = "10"
    const val ACTION_11 = "11"
    const val ACTION_12 = "12"
    const val ACTION_13 = "13"

    fun report(action: String) {
        reportBy {
            this.action.value = action
        }
    }

    /**
     * Because seconds defaults to empty, a call such as reportMatch(ACTION_9, "42") sends the
     * action and uid but leaves match_time unset.
     */
    fun reportMatch(action: String, uid: String, seconds: String = "") {
        reportBy {
            this.action.value = action
            matchUid.value = uid
            if (seconds.isNotEmpty()) {
                matchTime.value = seconds
            }
        }
    }
}
