/*
 * Records impeach-page statistics events. A caller first sets sEnterFrom to one of the ENTER_FROM
 * codes, then calls report with an ACTION code and optional TYPE, detail and reason strings.
 * report passes ReportHelper.report a block that runs reportBy to fill the event keys.
 */
package sg.dalvadex.live.impeach

import sg.cymeza.voicechat.ReportHelper
import sg.dalvadex.live.base.report.BaseGeneralReporter

object ImpeachPageReport : BaseGeneralReporter("BLiveStatisEvent.EVENT_ID_IMPEACH_PAGE") {
    override val TAG = "ImpeachPageReport"

    const val ACTION_EXPOSURE = "0"
    const val ACTION_COMMIT = "1"
    const val ACTION_COMMIT_SUCCESS = "2"
    const val ACTION_COMMIT_FAIL = "3"

    const val ENTER_FROM_IM_SETTING = "1"
    const val ENTER_FROM_PROFILE = "2"
    const val ENTER_FROM_MOMENT_DETAIL = "3"
    const val ENTER_FROM_MOMENT_RECOMMEND_LIST = "4"
    const val ENTER_FROM_MOMENT_PERSONAL_LIST = "5"
    const val ENTER_FROM_VOICE_CALLING = "6"
    const val ENTER_FROM_IM_MSG_CLICK = "7"
    const val ENTER_FROM_VIDEO_CALLING = "8"

    const val TYPE_IM_RECORD = "1"
    const val TYPE_PROFILE_DESC = "2"
    const val TYPE_PROFILE_NICK = "3"
    const val TYPE_PROFILE_AVATAR = "4"
    const val TYPE_PROFILE_PHOTO = "5"
    const val TYPE_PROFILE_MOMENT = "6"
    const val TYPE_PROFILE_MOMENT_COMMENT = "7"
    const val TYPE_VOICE_OR_VIDEO_CALLING = "8"

    /**
     * Every report call reads this, and it keeps its value until reassigned, so it must be set
     * before reporting from a new entry point.
     */
    var sEnterFrom = ENTER_FROM_IM_SETTING

    /**
     * Strips one pair of outer brackets only when both are present: "[3,7]" becomes "3,7", "[]"
     * becomes an empty string, and "[3" is returned unchanged.
     */
    fun excludeArrayEdge(str: String) =
        if (str.startsWith('[') && str.endsWith(']')) str.substring(
            1,
            str.lastIndex
        ) else str

    private val enterFrom = ReportKey("enter_from")
    private val reportType = ReportKey("report_type")
    private val reportDetail = ReportKey("report_detail")
    private val reason = ReportKey("reason")

    /**
     * Only action is required; each optional argument left null means its key is not set for this
     * event.
     */
    fun report(action: String, type: String? = null, detail: String? = null, reasonBean: String? = null) {
        ReportHelper.report(this, true) { reportBy(action, type, detail, reasonBean, this) }
    }

    /**
     * A null type, detail or reason skips setValue for that key, while enterFrom is always set
     * from sEnterFrom. The reason parameter shadows the field, so the field is reached as
     * this.reason.
     */
    private fun reportBy(action: String, type: String?, detail: String?, reason: String?, bean: ImpeachPageReport) {
        bean.action.setValue(action)
        this.enterFrom.setValue(sEnterFrom)
        if (type != null) {
            this.reportType.setValue(type)
        }
        if (detail != null) {
            this.reportDetail.setValue(detail)
        }
        if (reason != null) {
            this.reason.setValue(reason)
        }
    }
}
