/*
 * Reports clicks in the PK settings dialog as event 017401086. reportSettingsDialogAction logs the
 * action, then builds one report with the action, tab, sub-tab, a fixed user type and the same
 * session fields that fillCommonField also sets.
 */
package sg.dalvadex.live.pk.common.report

import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.buildLiveTypeSub
import sg.cymeza.voicechat.report
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.room.RoomHelper

/**
 * PK设置页面点击事件埋点
 */
object PkReport017401086 : BaseGeneralReporter("017401086") {
    private val KEY_ACTION = toKey("action")
    override val TAG: String = "CommonPK_PkReport017401086"

    override fun fillCommonField() {
        toKey("live_session_id").setValue(RoomHelper.sessionState().roomSessionId)
        toKey("live_type_sub").setValue(buildLiveTypeSub())
    }

    fun reportSettingsDialogAction(actionValue: Int, tabValue: Int, subTabValue: Int) {
        LogFacade.info(TAG, "reportSettingsDialogAction: value=$actionValue")
        // Reported through a freshly created reporter instance
        PkReport017401086::class.java.newInstance().report(clearCommonFields = true) {
            action.setValue(actionValue)
            toKey("tab").setValue(tabValue)
            toKey("sub_tab").setValue(subTabValue)
            toKey("tab").setValue(tabValue)
            toKey("sub_tab").setValue(subTabValue)
            // user_type is not a parameter, so every report from this method sends 2.
            toKey("user_type").setValue(2)
            // The session id and live sub-type are also written inside the block, read from
            // RoomHelper at the moment of the call.
            toKey("live_session_id").setValue(RoomHelper.sessionState().roomSessionId)
            toKey("live_type_sub").setValue(buildLiveTypeSub())
        }
    }
}
