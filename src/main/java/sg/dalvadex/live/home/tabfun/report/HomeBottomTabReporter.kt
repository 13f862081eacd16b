/*
 * Reports bottom-tab exposure and click events, each carrying an action and a tab code.
 */
package sg.dalvadex.live.home.tabfun.report

import sg.cymeza.voicechat.ReportExt
import sg.dalvadex.live.base.report.BaseGeneralReporter

object HomeBottomTabReporter : BaseGeneralReporter("010502001") {

    private val tab = ReportKey("tab")

    const val TAB_HOME = "1"
    const val TAB_ROOM = "3"
    const val TAB_MESSAGE = "4"
    const val TAB_ME = "5"
    const val TAB_FOLLOW = "8"
    const val TAB_SEARCH = "6"
    const val TAB_CREATE_ROOM = "7"
    const val TAB_LIVE = "2"

    const val ACTION_EXPOSURE = "0"
    const val ACTION_CLICK = "1"

    /**
     * Maps a pager index to a tab code, not in numeric order: index 1 gives "3" and index 3 gives
     * "5". Any other index, such as 4, gives "", which reportPage still sends.
     */
    fun getTab(index: Int): String = when (index) {
        0 -> TAB_HOME
        1 -> TAB_ROOM
        2 -> TAB_MESSAGE
        3 -> TAB_ME
        else -> ""
    }

    fun report(action: String, tab: String) {
        ReportExt.report(this, true) {
            this.action.setValue(action)
            this.tab.setValue(tab)
        }
    }

    fun reportPage(action: String, index: Int) {
        report(action, getTab(index))
    }
}
