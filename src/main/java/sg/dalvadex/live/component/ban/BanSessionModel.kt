/*
 * Keeps the room owner's ban state for one live-room session, keyed by deny type. It publishes
 * this state as two StateLiveData maps: the ban records and their end times in seconds. Data
 * arrives on two paths, both set up in onStateChanged: a broadcast push handler and a
 * BanSyncCoroutine job. Pushes feed saveBanInfos, and a coroutine mutex serialises its read, merge
 * and emit steps. onStop empties both maps and unregisters the push handler.
 */
package sg.dalvadex.live.component.ban

import java.nio.ByteBuffer
import java.nio.ByteOrder
import sg.cymeza.voicechat.BanSyncCoroutine
import sg.cymeza.voicechat.CoroutineBuilders
import sg.cymeza.voicechat.CoroutineLock
import sg.cymeza.voicechat.ExceptionHandledJob
import sg.cymeza.voicechat.LiveRoomState
import sg.cymeza.voicechat.SessionModel
import sg.cymeza.voicechat.StateLiveData
import sg.cymeza.voicechat.TimeProvider
import sg.cymeza.voicechat.emitValue
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.component.ban.proto.PSC_OwnerBanInfoPush
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq

class BanSessionModel : SessionModel() {
    private var job: ExceptionHandledJob? = null
    /**
     * Held for the whole of saveBanInfos, so two updates cannot read the same old maps and
     * overwrite each other's entries.
     */
    private val mutex: CoroutineLock = TimeProvider.createDefaultState()

    // key: denyType
    val banInfos: StateLiveData<Map<Int, OwnerBanInfo>> = StateLiveData()

    // key: denyType, value: end time in seconds
    val banExpireTimes: StateLiveData<Map<Int, Long>> = StateLiveData()
    private val pushHandler: AssignPushCallBack<PChatRoomBroadcastReq?> = object :
        AssignPushCallBack<PChatRoomBroadcastReq?>() {
        public override fun onAssignPush(res: PChatRoomBroadcastReq?) {
            // A push is dropped if the session is invalid, the request is null, the broadcast URI
            // differs, or it targets another room.
            if (!sessionState.isValid() || res == null) {
                return
            }
            if (res.oriUri != 2488201) {
                return
            }
            if (res.roomId != sessionState.roomId()) {
                return
            }
            val ownerBanInfoPush: PSC_OwnerBanInfoPush = PSC_OwnerBanInfoPush()
            try {
                val buffer: ByteBuffer = ByteBuffer.wrap(res.payload)
                // The payload is read as little-endian. A malformed payload throws
                // InvalidProtocolData from unmarshall, and that push is ignored.
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                ownerBanInfoPush.unmarshall(buffer)
                // Saving is launched in the session scope because saveBanInfos suspends on the
                // mutex.
                CoroutineBuilders.launchWithDefaults(getSessionScope(), null, null, {
                    saveBanInfos(
                        ownerBanInfoPush.getBanInfo()
                    )
                }, 3)
            } catch (ignore: InvalidProtocolData) {
            }
        }
    }

    suspend fun saveBanInfos(infos: List<OwnerBanInfo>) {
        mutex.lock()
        try {
            val bans: MutableMap<Int, OwnerBanInfo> =
                (banInfos.value as MutableMap<Int, OwnerBanInfo>?)
                    ?: LinkedHashMap<Int, OwnerBanInfo>()
            val expireTimes: MutableMap<Int, Long> = (banExpireTimes.value
                ?: LinkedHashMap<Int, Long>()) as MutableMap<Int, Long>
            // Entries merge by denyType, so a later entry for the same type replaces the earlier
            // one. Example: if now is 1000 s and leftTime is 300, the stored end time is 1300.
            for (info in infos) {
                bans.put(info.denyType, info)
                expireTimes.put(
                    info.denyType,
                    (System.currentTimeMillis() / 1000) + info.leftTime
                )
            }
            // New map instances are emitted rather than the working maps.
            banInfos.emitValue(LinkedHashMap(bans))
            banExpireTimes.emitValue(LinkedHashMap(expireTimes))
        } finally {
            mutex.unlock(null)
        }
    }

    public override fun onStop(state: LiveRoomState, reason: Int) {
        super.onStop(state, reason)
        // Both maps are reset, so no ban from the ended session stays visible.
        banInfos.emitValue(LinkedHashMap<Int, OwnerBanInfo>())
        banExpireTimes.emitValue(LinkedHashMap<Int, Long>())
        PChatRoomBroadcastRegPushHelper.unregister(pushHandler)
    }

    public override fun onStateChanged(state: LiveRoomState) {
        super.onStateChanged(state)
        PChatRoomBroadcastRegPushHelper.register(pushHandler)
        // Cancelling the previous job leaves only one sync running after each state change.
        if (job != null) {
            job!!.cancel(null)
        }
        job = CoroutineBuilders.launchWithDefaults(
            getSessionScope(),
            null,
            null,
            BanSyncCoroutine(this, null),
            3
        )
    }
}
