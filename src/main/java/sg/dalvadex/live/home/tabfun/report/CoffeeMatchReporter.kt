/*
 * Builds one report per call under the id given to BaseGeneralReporter. The action is always set,
 * and each optional field is set only when its argument is non-null, so omitted arguments leave
 * those keys unset. The match-type, button-status and action constants are the string values
 * callers pass in.
 */
package sg.dalvadex.live.home.tabfun.report

import sg.cymeza.voicechat.ListUtils
import sg.cymeza.voicechat.ReportExt
import sg.dalvadex.live.base.report.BaseGeneralReporter

object CoffeeMatchReporter : BaseGeneralReporter("010502012") {

    private val matchUid = ReportKey("match_uid")
    private val matchType = ReportKey("match_type")
    private val dispatchId = ReportKey("dispatch_id")
    private val buttonStatus = ReportKey("button_status")

    const val MATCH_TYPE_1 = "1"
    const val MATCH_TYPE_2 = "2"

    const val BUTTON_STATUS_1 = "1"
    const val BUTTON_STATUS_2 = "2"

    const val ACTION_0 = "0"
    const val ACTION_1 = "1"
    const val ACTION_2 = "2"
    const val ACTION_3 = "3"
    const val ACTION_4 = "4"
    const val ACTION_5 = "5"
    const val ACTION_6 = "6"
    const val ACTION_7 = "7"
    const val ACTION_8 = "8"
    const val ACTION_9 = "9"

    fun report(
        action: String,
        list: List<Int>? = null,
        matchTypeValue: String? = null,
        dispatchIdValue: String? = null,
        buttonStatusValue: String? = null
    ) {
        // The block runs with the reporter as receiver, so this.action is the inherited action
        // key, while matchUid and the others are this object's own keys.
        ReportExt.report(this, true) {
            this.action.setValue(action)
            list?.let {
                // The uid list is joined with a "," separator; the remaining arguments are passed
                // as given.
                matchUid.setValue(ListUtils.joinToString(list, ",", null, null, null, 62))
            }
            matchTypeValue?.let {
                matchType.setValue(it)
            }
            dispatchIdValue?.let {
                dispatchId.setValue(it)
            }
            buttonStatusValue?.let {
                buttonStatus.setValue(it)
            }
        }
    }
}
