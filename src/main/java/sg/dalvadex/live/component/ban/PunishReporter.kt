/*
 * Reports punishment events under one fixed event ID. The SOURCE_TYPE constants are the values for
 * the source key and say where the punishment applied, from avatar and nickname to chat, mic and
 * voice. report passes the source to ReportDispatcher through PunishTypeFilter. applyReport writes
 * it into the source key.
 */
package sg.dalvadex.live.component.ban

import sg.cymeza.voicechat.PunishTypeFilter
import sg.cymeza.voicechat.ReportDispatcher
import sg.dalvadex.live.base.report.BaseGeneralReporter

object PunishReporter : BaseGeneralReporter("021310001") {

    const val SOURCE_TYPE_AVATAR: Int = 1
    const val SOURCE_TYPE_NICKNAME: Int = 2
    const val SOURCE_TYPE_PREPARE_COVER: Int = 3
    const val SOURCE_TYPE_LIVING_COVER: Int = 4
    const val SOURCE_TYPE_PREPARE_TITLE: Int = 5
    const val SOURCE_TYPE_LIVING_TITLE: Int = 6
    const val SOURCE_TYPE_LIVING_NOTICE: Int = 7
    const val SOURCE_TYPE_PREPARE_BAN: Int = 8
    const val SOURCE_TYPE_LIVING_CHAT: Int = 9
    const val SOURCE_TYPE_LIVING_MIC: Int = 10
    const val SOURCE_TYPE_LOGIN: Int = 11
    const val SOURCE_TYPE_DEVICE: Int = 12
    const val SOURCE_TYPE_SIGNATURE: Int = 13
    const val SOURCE_TYPE_VOICE: Int = 14

    private val source: ReportKey = ReportKey("source")

    fun report(src : Int) {
        ReportDispatcher.report(this, true, PunishTypeFilter(src, 0))
    }

    @JvmStatic
    fun applyReport(src: Int, report: PunishReporter) {
        this.source.setValue(src)
    }

}
