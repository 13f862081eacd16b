/*
 * Builds PK settings event 017401077 from a cached play mode that only saveTabMode can change.
 * doReportSettingEvent reads that cached mode rather than the current LivePkPlayMode value. It
 * then fills pk time, tab code, action and the optional area and gender. fillCommonField supplies
 * the session id and live sub-type.
 */
package sg.dalvadex.live.pk.common.report

import sg.cymeza.voicechat.LivePkPlayMode
import sg.cymeza.voicechat.PkPrefKeys
import sg.cymeza.voicechat.buildLiveTypeSub
import sg.cymeza.voicechat.report
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.room.RoomHelper

/**
 * PK设置埋点
 */
object PkSettings017401077Reporter : BaseGeneralReporter("017401077") {
    override val TAG: String = "CommonPK_PkSettings_PkSettings017401077Reporter"

    private val TAB_TYPE_1 = "1"
    private val TAB_TYPE_2 = "2"
    private val TAB_TYPE_3 = "3"

    /**
     * Read once from LivePkPlayMode.instance when the object is first initialised; after that only
     * saveTabMode replaces it.
     */
    private var currentMode = LivePkPlayMode.instance.value

    private val liveSessionId = toKey("live_session_id")
    private val liveTypeSub = toKey("live_type_sub")

    private val tabType = toKey("tab_type")

    // 时间选择
    private val pkTime = toKey("pk_time")

    // 大区
    private val areaMore = toKey("area_more")

    // 性别
    private val genderMore = toKey("gender_more")

    /**
     * 通用业务上报
     */
    fun doReportSettingEvent(actionValue: Int, areaMoreValue: String? = null, genderMoreValue: String? = null) {
        report(clearCommonFields = true) {
            val mainMode = currentMode.mainMode
            // Only GUEST is handled; any other main mode throws IllegalStateException from inside
            // the report block.
            when (mainMode) {
                LivePkPlayMainMode.GUEST -> {
                    val time = PkPrefKeys.selectPkDuration
                    // In GUEST mode reportTabType yields "5", so a stored duration of, say, 300
                    // gives pk_time 300 and tab_type "5".
                    fillTimeAndTab(time, reportTabType(currentMode))
                    action.setValue(actionValue)
                    // 大区 性别
                    if (areaMoreValue != null) {
                        areaMore.setValue(areaMoreValue)
                    }
                    if (genderMoreValue != null) {
                        genderMore.setValue(genderMoreValue)
                    }
                }
                else -> throw IllegalStateException("selectTimerValue not support$mainMode")
            }
        }
    }

    /**
     * 设置Time
     */
    private fun fillTimeAndTab(time: Int, tab: String) {
        pkTime.setValue(time)
        tabType.setValue(tab)
    }

    /**
     * TAB 类型
     */
    private fun reportTabType(mode: LivePkPlayMode): String {
        // The when is an expression with no else branch, so every main mode needs a code here. The
        // codes do not follow declaration order: TEAM is "3" and MULTI is "2".
        return when (mode.mainMode) {
            LivePkPlayMainMode.NORMAL -> "1"
            LivePkPlayMainMode.TEAM -> "3"
            LivePkPlayMainMode.MULTI -> "2"
            LivePkPlayMainMode.GROUP -> "6"
            LivePkPlayMainMode.ROOM -> "4"
            LivePkPlayMainMode.GUEST -> "5"
            LivePkPlayMainMode.GAME -> "0"
            LivePkPlayMainMode.GUEST_BATTLE -> "7"
        }
    }

    override fun fillCommonField() {
        liveSessionId.setValue(RoomHelper.sessionState().roomSessionId)
        liveTypeSub.setValue(buildLiveTypeSub())
    }

    fun saveTabMode(which: LivePkPlayMode) {
        this.currentMode = which
    }
}
