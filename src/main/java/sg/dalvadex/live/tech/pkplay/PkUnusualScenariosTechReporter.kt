/*
 * Reports PK events that arrive in a state where they should not, under event 017401080. Each
 * handled event sets the action to the NORMAL mode's error code, a session id of 0 and the event's
 * class name as refuseReason.
 */
package sg.dalvadex.live.tech.pkplay

import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.PkEvent
import sg.cymeza.voicechat.reportFastIsStateNotReady
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason

internal object PkUnusualScenariosTechReporter : BaseGeneralReporter(
    eventId = "017401080",
) {
    const val ERROR_ACTION_START_INDEX = 1_000_000

    private val key_session_id = "screenId".toKey()
    private val key_refuseReason = "refuseReason".toKey()

    /**
     * Offsets a mode's ordinal into the error band, so ordinal 2 gives 1_000_002.
     * PkUserTraceReporter adds the same base to out-of-range actions.
     */
    private fun LivePkPlayMainMode.toValue(): Int {
        return ERROR_ACTION_START_INDEX + ordinal
    }

    fun handle(
        e: PkEvent,
    ) {
        reportFastIsStateNotReady(true) {
            when (e) {
                is PkEvent.ReqNormalPkButNotLinedEvent ->
                    action.setValue(LivePkPlayMainMode.NORMAL.toValue())

                is PkEvent.StartAutoPkInviteButLinedEvent ->
                    action.setValue(LivePkPlayMainMode.NORMAL.toValue())
            }
            key_session_id.setValue(0L)
            key_refuseReason.setValue(e::class.java.simpleName)
        }
    }

    fun finishGuestPk(
        fromReason: GuestPkFinishReason,
        index: Int,
    ) {

    }

    override fun fillCommonField() {
        "liveTypeStringSub".toKey()
            .setValue(AtbChannelUtil.buildLiveTypeSub())
    }
}
