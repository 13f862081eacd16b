/*
 * Builds user-trace reports for PK play under event 017401080, with one set of field keys shared
 * by all subclasses. Each subclass fixes a UserTraceType, which mark turns into an action code by
 * adding that type's range start. fillCommonField adds the caller flag and the live-type sub
 * string to every report. Guest fills its fields directly in trace.
 */
package sg.dalvadex.live.tech.pkplay

import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.LazyRepositoryHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PkRoomStatusAccess
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.reportFastIsStateNotReady
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.pk.common.base.LivePkPlayMainMode
import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter.Companion.UserTraceType

internal sealed class PkUserTraceReporter(private val type: UserTraceType) : BaseGeneralReporter(
    eventId = "017401080",
) {

    val key_type = toKey("type")

    val key_resCode = toKey("resCode")

    /**
     * Sent under the name "screenId"; key_reqId below is likewise sent as "seqId".
     */
    val key_session_id = toKey("screenId")

    val key_refuseReason = toKey("refuseReason")

    val key_reqId = toKey("seqId")

    val key_entrance = toKey("entrance")

    val key_peerUid = toKey("peerUid")

    val key_isCaller = toKey("isCaller")

    val key_isLeader = toKey("isLeader")

    /**
     * Adds the type's range start, so GUEST 5 gives 104 and TEAM 10 gives 260. A value of 100 or
     * more also gets ERROR_ACTION_START_INDEX added, so GUEST 150 gives 1_000_249.
     */
    private fun transform(value: Int, type: UserTraceType): Int {
        val baseValue = when (type) {
            UserTraceType.GUEST -> GuestPkActionRange.first
            UserTraceType.MATCH -> MatchActionRange.first
            UserTraceType.TEAM -> TeamPkActionRange.first
        }
        val err = if (value >= VALUE_LIMIT_ACTION) {
            YYLog.error(TAG, "transform: invalid action value($value)!!!")
            PkUnusualScenariosTechReporter.ERROR_ACTION_START_INDEX
        } else {
            0
        }
        return value + baseValue + err
    }

    /**
     * Uses the receiver's own type and action, and returns the receiver so calls can be chained.
     */
    fun <T : PkUserTraceReporter> T.mark(value: Int): T {
        LogFacade.info(TAG, "mark: mode=$type")
        action.setValue(
            transform(
                value = value,
                type = type,
            ),
        )
        return this
    }

    override fun fillCommonField() {
        // True only when the GUEST channel is enabled and the current uid equals the owner uid of
        // the current PK status; it is written as "1" or "0".
        val isCaller = run {
            LazyRepositoryHolder.getRepository().channelStatus(LivePkPlayMainMode.GUEST).isEnabled && run {
                val uid = UserInfoHelper.safeUserInfo.uidOrZero
                LazyRepositoryHolder.getRepository().channelStatus(LivePkPlayMainMode.GUEST).isEnabled &&
                    uid == PkRoomStatusAccess.getCurrentPkStatus().ownerUid
            }
        }
        key_isCaller.setValue((if (isCaller) 1 else 0).toString())
        toKey("liveTypeStringSub")
            .setValue(AtbChannelUtil.buildLiveTypeSub())
    }

    data object Guest : PkUserTraceReporter(type = UserTraceType.GUEST) {

        override val TAG: String
            get() = "PkUserTraceReporter.Guest"

        @JvmStatic
        fun trace(
            type: Int,
            resCode: Int = 0,
            pkId: String = "",
            refuseReason: Int = 0,
            reqId: Int = 0,
            isOwnerJoined: Boolean = true,
        ) {
            // type is written raw, not passed through mark, pkId goes to the screenId field, and
            // isOwnerJoined is sent as "1" or "0".
            reportFastIsStateNotReady(true) {
                key_type.setValue(type)
                key_resCode.setValue(resCode)
                key_session_id.setValue(pkId)
                key_refuseReason.setValue(refuseReason)
                key_reqId.setValue(reqId)
                toKey("isOwnerJoined").setValue((if (isOwnerJoined) 1 else 0).toString())
            }
        }
    }

    companion object {
        // value limitation for trace action, which shouldn't large than 100
        private const val VALUE_LIMIT_ACTION = 100

        private val GuestPkActionRange by lazy { 99..199 }

        private val MatchActionRange by lazy { 200..250 }

        /** The match-PK action range, as the MatchActionRange lazy builds it. */
        @JvmStatic
        fun matchActionRange(): IntRange = 200..250

        private val TeamPkActionRange by lazy { 250..300 }

        /**
         * Selects which range start transform adds; each subclass passes one value to the
         * constructor.
         */
        enum class UserTraceType {
            GUEST,
            MATCH,
            TEAM,
        }
    }
}
