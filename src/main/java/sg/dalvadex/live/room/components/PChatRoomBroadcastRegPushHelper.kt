package sg.dalvadex.live.room.components

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq

/**
 * Fans chat-room broadcast pushes out to the room's callbacks. With broadcast-reg push on, one
 * common push callback receives them and the callbacks are kept here; otherwise each callback is
 * registered with the session itself.
 */
object PChatRoomBroadcastRegPushHelper {
    private val callbacks = CopyOnWriteArraySet<PushCallBack<in PChatRoomBroadcastReq>>()

    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmField
    val enabledLazy: Lazy<Any?> = lazy {
        val isEnable = RoomUiGlobals.getSettings2().getRegPushOptInLiveRoom()
        YYLog.info("PChatRoomBroadcastRegPushHelper", "isEnable: $isEnable")
        isEnable
    }

    @JvmField
    val enabled: Lazy<Any?> = enabledLazy

    @JvmField
    val commonPushCallBackLazy: Lazy<Any?> = lazy {
        object : AssignPushCallBack<PChatRoomBroadcastReq>() {
            override fun onAssignPush(protocol: PChatRoomBroadcastReq) {
                dispatch(protocol)
            }
        }
    }

    @JvmField
    val pushHandler: Lazy<Any?> = commonPushCallBackLazy

    private fun isEnabled(): Boolean = enabledLazy.value as Boolean

    @JvmStatic
    fun register(callback: PushCallBack<in PChatRoomBroadcastReq>) {
        if (isEnabled()) {
            callbacks.add(callback)
        } else {
            SessionManager2.getInstance().addCallBack(callback)
        }
    }

    @JvmStatic
    fun unregister(callback: PushCallBack<in PChatRoomBroadcastReq>) {
        if (isEnabled()) {
            callbacks.remove(callback)
        } else {
            SessionManager2.getInstance().removeCallBack(callback)
        }
    }

    @JvmStatic
    fun registerCallback(callback: PushCallBack<in PChatRoomBroadcastReq>) = register(callback)

    @JvmStatic
    fun unregisterCallback(callback: PushCallBack<in PChatRoomBroadcastReq>) = unregister(callback)

    /** Hands one broadcast from the common push callback to every registered callback. */
    @JvmStatic
    fun dispatch(req: PChatRoomBroadcastReq) {
        for (callback in callbacks) {
            callback.onPush(req)
        }
    }
}
