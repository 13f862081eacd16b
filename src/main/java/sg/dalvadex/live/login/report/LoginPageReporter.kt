/*
 * Collects the login page's report keys and code constants in one object, built on
 * BaseGeneralReporter with the id passed to its constructor, and offers static helpers that fill
 * one report each. Every helper sets action and page_type from its arguments inside a
 * reportBy(true) block. enter_from comes from the mutable enterFromValue field, except in the
 * three-argument report, which takes it from an argument. reportDialog also sets tanchuang_type.
 * Because enterFromValue is shared object state, the value assigned last is the one sent by every
 * later report(act, type) and reportDialog call.
 */
package sg.dalvadex.live.login.report

import sg.cymeza.voicechat.reportBy
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.base.report.BaseGeneralReporter.ReportKey

object LoginPageReporter : BaseGeneralReporter("011440005") {
    val enterFrom = ReportKey("enter_from")
    val pageType = ReportKey("page_type")
    val photo = ReportKey("photo")

    val userName = ReportKey("username")

    val birthday = ReportKey("birthday")

    val sex = ReportKey("sex")

    val tanchuangType = ReportKey("tanchuang_type")

    const val PAGE_TYPE_0 = "0"

    const val PAGE_TYPE_1 = "1"

    const val PAGE_TYPE_2 = "2"

    const val PAGE_TYPE_3 = "3"

    const val PAGE_TYPE_4 = "4"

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

    const val ACTION_14 = "14"

    const val ACTION_15 = "15"

    const val ACTION_16 = "16"

    const val ACTION_17 = "17"

    const val ACTION_18 = "18"

    // Sent as the enter_from value with every report
    var enterFromValue: String = "1"
    const val ENTER_FROM_1 = "1"
    const val DIALOG_TYPE_1 = "1"

    @JvmStatic
    fun report(act: String, type: String) {
        // The action key is not declared in this object and is reached through
        // BaseGeneralReporter; type and act are passed through as given, with no check against the
        // PAGE_TYPE_ or ACTION_ constants.
        reportBy(true) {
            action.setValue(act)
            pageType.setValue(type)
            enterFrom.setValue(enterFromValue)
        }
    }

    /** Same as report, with enter_from set to the page's source type instead of enterFromValue. */
    @JvmStatic
    fun report(act: String, type: String, sourceType: String) {
        reportBy(true) {
            action.setValue(act)
            pageType.setValue(type)
            enterFrom.setValue(sourceType)
        }
    }

    /** Runs the page's report block when the page event is to be reported (shown is true). */
    @JvmStatic
    fun reportPageEvent(shown: Boolean, block: () -> Unit) {
        // This only gates the block and sets no key itself, so the block has to call one of the
        // report methods for anything to be sent.
        if (shown) {
            block()
        }
    }

    /**
     * 弹框上报
     */
    @JvmStatic
    fun reportDialog(act: String, type: String, dialogType: String) {
        reportBy(true) {
            action.setValue(act)
            pageType.setValue(type)
            enterFrom.setValue(enterFromValue)
            // tanchuang_type is set only here; neither report method fills it.
            tanchuangType.setValue(dialogType)
        }
    }
}
