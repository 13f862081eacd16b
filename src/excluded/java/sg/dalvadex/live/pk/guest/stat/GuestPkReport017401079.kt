package sg.dalvadex.live.pk.guest.stat

import sg.cymeza.voicechat.AtbChannelUtil
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.GuestPkHelper
import sg.cymeza.voicechat.GuestPkMicService
import sg.cymeza.voicechat.GuestPkSessionModel
import sg.cymeza.voicechat.ListItem
import sg.cymeza.voicechat.MicSeatInput
import sg.cymeza.voicechat.PkPrefKeys
import sg.cymeza.voicechat.SizeTier
import sg.cymeza.voicechat.UiEvent
import sg.cymeza.voicechat.createScope
import sg.cymeza.voicechat.launch
import sg.dalvadex.live.base.report.BaseGeneralReporter
import sg.dalvadex.live.exports.pk.GuestPkMicSide
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.room.RoomHelper

/**
 * Singleton reporter for event id "017401079". Every call shares and overwrites the same field
 * values.
 */
object GuestPkReport017401079 : BaseGeneralReporter("017401079") {

    override fun getTAG(): String = "GuestPk_GuestPkReport017401079"

    /**
     * Sets the action on the shared object and reports off the calling thread, on the IO
     * dispatcher.
     */
    fun reportAction(action: Int) {
        createScope(DispatcherHolder.io()).launch {
            GuestPkReport017401079.also {
                it.action.setValue(action)
            }.doReport()
        }
    }

    override fun fillCommonField() {
        // Without a guest PK session model no field is filled, so the report carries only whatever
        // was set before.
        val model = RoomHelper.sessionModelManager().findModel(GuestPkSessionModel::class.java) ?: return
        val services = model.services

        // 收集当前各侧麦位信息
        val yellowMics = (services[GuestPkMicService::class.java] as GuestPkMicService?)
            ?.yellowSideFlow
            ?.cachedValues
            ?.lastOrNull()
            ?.map {
                // Empty seats become free-seat inputs. Occupied seats become kick targets, marked
                // off-mic when the seat's side is VIEW.
                when (it) {
                    is ListItem.EmptyItem -> MicSeatInput.FreeSeatInput(
                        seatNo = it.micNum,
                        false
                    )

                    is ListItem.DataItem -> MicSeatInput.KickTarget(
                        seatNo = it.micNum,
                        isOnMic = it.side != GuestPkMicSide.VIEW,
                        uid = it.uid,
                        nickname = it.name,
                        avatarUrl = it.avatar
                    )
                }
            }

        val blueMics = (services[GuestPkMicService::class.java] as GuestPkMicService?)
            ?.blueSideFlow
            ?.cachedValues
            ?.lastOrNull()
            ?.map {
                when (it) {
                    is ListItem.EmptyItem -> MicSeatInput.FreeSeatInput(
                        seatNo = it.micNum,
                        false
                    )

                    is ListItem.DataItem -> MicSeatInput.KickTarget(
                        seatNo = it.micNum,
                        isOnMic = it.side != GuestPkMicSide.VIEW,
                        uid = it.uid,
                        nickname = it.name,
                        avatarUrl = it.avatar
                    )
                }
            }

        val viewMics = (services[GuestPkMicService::class.java] as GuestPkMicService?)
            ?.viewSideFlow
            ?.cachedValues
            ?.lastOrNull()
            ?.map {
                when (it) {
                    is ListItem.EmptyItem -> MicSeatInput.FreeSeatInput(
                        seatNo = it.micNum,
                        false
                    )

                    is ListItem.DataItem -> MicSeatInput.KickTarget(
                        seatNo = it.micNum,
                        isOnMic = it.side != GuestPkMicSide.VIEW,
                        uid = it.uid,
                        nickname = it.name,
                        avatarUrl = it.avatar
                    )
                }
            }

        // If either team's list is null or empty, all three lists come from the play service's
        // random lists. If that service or its value is missing, nothing more is filled. An empty
        // watch list alone does not trigger the fallback.
        val (yellowMicList, blueMicList, watchMicList) = if (
            yellowMics.isNullOrEmpty()
            || blueMics.isNullOrEmpty()
        ) {
            // 麦位列表为空时，取玩法服务中的麦位列表
            val randomService = services[GuestPkPlayService::class.java] as GuestPkPlayService?

            randomService
                ?.randomMicLists
                ?.value
                ?: return
        } else {
            // The watch side may be absent here, so it falls back to an empty list.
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
                // Maps multiRoomType 0→2, 1→3, 3→1; any other value, including 2, reports 4.
                0 -> 2
                1 -> 3
                3 -> 1
                else -> 4
            }
        )

        // 麦位尺寸
        toKey("pk_mod").setValue(
            when (GuestPkHelper.currentGuestPkMicMode(RoomHelper.sessionState()).sizeTier) {
                // Seat size tiers map 12→1, 8→2, 6→3, 4→4, 2→5; any other tier reports 6.
                SizeTier.SizeTier12.DEFAULT -> 1
                SizeTier.SizeTier8.DEFAULT -> 2
                SizeTier.SizeTier6.DEFAULT -> 3
                SizeTier.SizeTier4.DEFAULT -> 4
                SizeTier.SizeTier2.DEFAULT -> 5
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
            when (PkPrefKeys.selectPunishmentMode.get().run {
                // The stored punishment mode is parsed into a UiEvent. The when has no else
                // branch, so every UiEvent subtype must map to a code.
                GuestPkHelper.parseGuestPkState(this)
            }) {
                UiEvent.FailureEvent -> 1
                UiEvent.LoadingEvent -> 2
                UiEvent.SuccessEvent -> 3
                is UiEvent.NoticeEvent -> 4
            }
        )

        // 是否开启主持人上麦 1 - open 0 - close
        toKey("owner_join").setValue(if (PkPrefKeys.enableHostJoin.get()) 1 else 0)

        toKey("live_session_id").setValue(RoomHelper.sessionState().roomSessionId)

        toKey("live_type_sub").setValue(AtbChannelUtil.buildLiveTypeSub())
    }

    /**
     * Keeps kick targets with uid > 0, in seat order. Free seats and non-positive uids are
     * dropped, e.g. [uid 7, free, uid 0] → [7].
     */
    private fun mapActive(mics: List<MicSeatInput>): List<Int> {
        return mics
            .map {
                when (it) {
                    is MicSeatInput.KickTarget -> it.uid
                    else -> -1
                }
            }
            .filter { it > 0 }
    }
}
