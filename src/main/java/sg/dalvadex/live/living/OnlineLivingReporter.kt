/*
 * Defines the click and exposure reports for a user shown in an online-living list, built on a
 * general reporter that is given a fixed event code. Each public report method fills three keys
 * plus the inherited action key inside a reportBy block marked for resend.
 */
package sg.dalvadex.live.living

import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter

object OnlineLivingReporter:BaseGeneralReporter("020204002") {
    const val ACTION_EXPOSURE = "0"
    const val ACTION_CLICK = "1"

    /**
     * Report keys holding the target user id, the caller-supplied source code and the target
     * status.
     */
    private val targetUid = ReportKey("target_uid")
    private val source = ReportKey("source")
    private val targetStatus = ReportKey("target_status")

    const val STATUS_ON = "1"
    const val STATUS_MIC = "2"

    const val SOURCE_1 = "1"
    const val SOURCE_2 = "2"
    const val SOURCE_3 = "3"
    const val SOURCE_4 = "4"
    const val SOURCE_5 = "5"

    const val SOURCE_6 = "6"
    const val SOURCE_7 = "7"
    const val SOURCE_8 = "8"
    const val SOURCE_9 = "9"

    /**
     * Every click report sends STATUS_MIC as the target status, whatever the user's real state.
     */
    fun reportClick(id: Int, source: String) {
        reportBy(needResend = true) {
            action.setValue(ACTION_CLICK)
            targetUid.setValue("$id")
            targetStatus.setValue(STATUS_MIC)
            // The receiver is named here because the source parameter hides the source key.
            OnlineLivingReporter.source.setValue(source)
        }
    }

    /** The fields of a click, set on [reporter]: the block that reportClick hands to reportBy. */
    @JvmStatic
    fun reportClickBody(id: Int, source: String?, reporter: OnlineLivingReporter?): Any? {
        // A null reporter throws a NullPointerException here, before any field is set.
        val r = reporter!!
        r.action.setValue(ACTION_CLICK)
        r.targetUid.setValue("$id")
        r.targetStatus.setValue(STATUS_MIC)
        r.source.setValue(source)
        return Unit
    }

    /**
     * Unlike a click, an exposure takes its status from the caller, for example STATUS_ON or
     * STATUS_MIC.
     */
    fun reportExposure(id: Int, status: String, source: String) {//曝光
        reportBy(needResend = true) {
            action.setValue(ACTION_EXPOSURE)
            targetUid.setValue("$id")
            targetStatus.setValue("$status")
            OnlineLivingReporter.source.setValue("$source")
        }
    }
}
