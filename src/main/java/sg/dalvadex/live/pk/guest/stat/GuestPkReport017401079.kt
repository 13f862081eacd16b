/*
 * Builds and sends one report of the current guest PK state. reportAction hands the work to a
 * scope on the IO dispatcher, locks on this singleton, sets the action field and calls doReport.
 * fillCommonField overrides the base reporter's hook. It reads the latest mic lists from the
 * session model's mic service, or the play service's seat lists in the fallback case. toSeat turns
 * slots into seats and mapActive reduces seats to positive uids. It then writes those uids along
 * with layout, size, punishment, host-join and session values into named keys.
 */
package sg.dalvadex.live.pk.guest.stat

import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.GuestPkMicService
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.GuestSeat
import sg.cymeza.voicechat.PkMicSlot
import sg.cymeza.voicechat.PkPrefKeys
import sg.cymeza.voicechat.SizeTier
import sg.cymeza.voicechat.UiEvent
import sg.cymeza.voicechat.createScope
import sg.cymeza.voicechat.launch
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.controllers.SessionModelManager

object GuestPkReport017401079 : BaseGeneralReporter("017401079") {

    override val TAG: String = "GuestPk_GuestPkReport017401079"

    fun reportAction(action: Int) {
        createScope(DispatcherHolder.io()).launch {
            // Locks on the shared object so that setting action and reporting happen as one step.
            // Without the lock, two concurrent calls could each set action before either reports,
            // and both reports would carry the later value.
            synchronized(GuestPkReport017401079) {
                GuestPkReport017401079.also {
                    it.action.setValue(action)
                }.doReport()
            }
        }
    }

    override fun fillCommonField() {
        // Without a GuestPkSessionModel the method returns before writing any key.
        val model = SessionModelManager.findModel(GuestPkSessionModel::class.java) as? GuestPkSessionModel ?: return
        val services = model.serviceAlias
        // The mic service may be absent. The null-aware calls below then give null lists, which
        // sends control to the fallback.
        val micService = services[GuestPkMicService::class.java] as GuestPkMicService?

        // 收集当前各侧麦位信息
        val yellowMics = micService?.yellowSideMics?.replayCache?.lastOrNull()?.map(::toSeat)

        val blueMics = micService?.blueSideMics?.replayCache?.lastOrNull()?.map(::toSeat)

        val viewMics = micService?.viewSideMics?.replayCache?.lastOrNull()?.map(::toSeat)

        // If either team's list is null or empty, all three lists come from the play service's
        // seat lists. If that service is missing, nothing more is filled. An empty watch list alone
        // does not trigger the fallback.
        val (yellowMicList, blueMicList, watchMicList) = if (
            yellowMics.isNullOrEmpty()
            || blueMics.isNullOrEmpty()
        ) {
            // 麦位列表为空时，取玩法服务中的麦位列表
            val randomService = services[GuestPkPlayService::class.java] as GuestPkPlayService?

            randomService
                ?.micLists
                ?.value
                ?: return
        } else {
            // A missing watch list becomes an empty list, so watch_uid_list is written as an empty
            // string.
            Triple(yellowMics, blueMics, viewMics.orEmpty())
        }

        // 黄方麦位用户id
        val yellowUids = mapActive(yellowMicList)

        // 蓝方麦位用户id
        val blueUids = mapActive(blueMicList)

        // 观战麦
        val watchingUids = mapActive(watchMicList)

        // 麦位布局
        toKey("pk_mic").setValue(
            when (RoomHelper.sessionState().multiRoomType) {
                // Layout codes by multiRoomType are 0→2, 1→3 and 3→1. Any other value, including
                // 2, gives 4.
                0 -> 2
                1 -> 3
                3 -> 1
                else -> 4
            }
        )

        // 麦位尺寸
        toKey("pk_mod").setValue(
            when (GuestPkHelper.currentGuestPkMicMode(RoomHelper.sessionState()).gameMode) {
                is SizeTier.SizeTier12 -> 1
                is SizeTier.SizeTier8 -> 2
                is SizeTier.SizeTier6 -> 3
                is SizeTier.SizeTier4 -> 4
                is SizeTier.SizeTier2 -> 5
                else -> 6
            }
        )

        // 房间在麦上的用户总数
        toKey("mic_num").setValue(yellowUids.size + blueUids.size)

        // 黄方麦位用户id
        toKey("yellow_uid_list").setValue(yellowUids.joinToString())

        // 蓝方麦位用户id
        toKey("blue_uid_list").setValue(blueUids.joinToString())

        // 当前观众麦列表
        toKey("watch_uid_list").setValue(watchingUids.joinToString())

        // 惩罚模式
        toKey("pulish").setValue(
            when (PkPrefKeys.selectPunishmentMode.run {
                GuestPkHelper.parseGuestPkState(this)
            }) {
                UiEvent.FailureEvent -> 1
                UiEvent.LoadingEvent -> 2
                UiEvent.SuccessEvent -> 3
                is UiEvent.NoticeEvent -> 4
            }
        )

        // 是否开启主持人上麦 1 - open 0 - close
        toKey("owner_join").setValue(if (PkPrefKeys.enableHostJoin) 1 else 0)

        toKey("live_session_id").setValue(RoomHelper.sessionState().roomSessionId)

        toKey("live_type_sub").setValue(AtbChannelUtil.buildLiveTypeSub())
    }

    /**
     * Empty slots become empty seats. Occupied slots become user seats, counted as on the mic
     * unless the slot's side is VIEW.
     */
    private fun toSeat(slot: PkMicSlot): GuestSeat = when (slot) {
        is PkMicSlot.EmptySlot -> GuestSeat.EmptySeat(micNum = slot.micNum, isMainSeat = false)
        is PkMicSlot.UserSlot -> GuestSeat.UserSeat(
            micNum = slot.micNum,
            isMainSeat = slot.side != GuestPkMicSide.VIEW,
            uid = slot.uid,
            displayName = slot.name,
            avatar = slot.avatar
        )
    }

    /**
     * Keeps user seats with uid > 0, in seat order. Empty seats and non-positive uids are
     * dropped, e.g. [uid 7, empty, uid 0] → [7].
     */
    private fun mapActive(mics: List<GuestSeat>): List<Int> {
        return mics
            .map {
                // Non-user seats map to -1 so that the single filter below drops them together
                // with uids of 0 or less.
                when (it) {
                    is GuestSeat.UserSeat -> it.uid
                    else -> -1
                }
            }
            .filter { it > 0 }
    }
}
