/*
 * Sends event 017401078 for the multi-PK entry: doReportEvent writes the action and tab type, and
 * fillCommonField supplies the room session id and live sub-type.
 */
package sg.dalvadex.live.pk.common.report

import sg.cymeza.voicechat.buildLiveTypeSub
import sg.cymeza.voicechat.report
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.room.RoomHelper

object MultiPKEntryReport : BaseGeneralReporter("017401078") {
    private val liveSessionId = toKey("live_session_id")
    private val liveTypeSub = toKey("live_type_sub")
    private val tabType = toKey("tab_type")

    fun doReportEvent(actionValue: Int, tabValue: Int = 1) {
        // Outside a multi-live session nothing is reported, and tabValue is 1 when the caller
        // omits it.
        if (!RoomHelper.sessionState().isMultiLive) {
            return
        }
        report(clearCommonFields = true) {
            action.setValue(actionValue)
            tabType.setValue(tabValue)
        }
    }

    override fun fillCommonField() {
        liveSessionId.setValue(RoomHelper.sessionState().roomSessionId)
        liveTypeSub.setValue(buildLiveTypeSub())
    }
}
