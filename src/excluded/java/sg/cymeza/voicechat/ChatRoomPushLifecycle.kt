package sg.cymeza.voicechat

import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper

class ChatRoomPushLifecycle : SessionModel() {
    companion object {
        @JvmField
        val featureEnabled: Boolean = RoomUiGlobals.getSettings2().isFeatureEnabled()
    }

    override fun onStart(state: LiveRoomState) {
        super.onStart(state)
        // compareAndSet adds the common callback only once, even if onStart runs again without an
        // onStop.
        if (PChatRoomBroadcastRegPushHelper.enabledLazy.value as Boolean &&
            PChatRoomBroadcastRegPushHelper.initialized.compareAndSet(false, true)
        ) {
            YYLog.info("PChatRoomBroadcastRegPushHelper", "initCommonRegPush")
            PushManager.getInstance().addCallBack(PChatRoomBroadcastRegPushHelper.commonPushCallBackLazy.value as CommonPushCallBack)
        }
        // These four registrations must match the removals in onStop. Otherwise callbacks are
        // leaked or added twice.
        PChatRoomBroadcastRegPushHelper.registerCallback(LiveVideoLet.broadcastCallBack as AssignPushCallBack)
        PushManager.getInstance().addCallBack(LiveVideoLet.roomPushCallBack)
        PushManager.getInstance().addCallBack(LiveVideoLet.livePushCallBack)
        PushManager.getInstance().addCallBack(LiveVideoLet.videoPushCallBack)
        // The session flag is true while started and false after onStop.
        RoomHelper.getSession().updateFlag(true)
    }

    override fun onStop(state: LiveRoomState, type: Int) {
        super.onStop(state, type)
        PChatRoomBroadcastRegPushHelper.unregisterCallback(LiveVideoLet.broadcastCallBack)
        PushManager.getInstance().removeCallBack(LiveVideoLet.roomPushCallBack)
        PushManager.getInstance().removeCallBack(LiveVideoLet.livePushCallBack)
        PushManager.getInstance().removeCallBack(LiveVideoLet.videoPushCallBack)
        RoomHelper.getSession().updateFlag(false)

        // Removes the callback only if onStart added it. Resetting the flag lets the next onStart
        // add it again.
        if (PChatRoomBroadcastRegPushHelper.enabledLazy.value as Boolean &&
            PChatRoomBroadcastRegPushHelper.initialized.compareAndSet(true, false)
        ) {
            YYLog.info("PChatRoomBroadcastRegPushHelper", "deInitCommonRegPush")
            PushManager.getInstance().removeCallBack(PChatRoomBroadcastRegPushHelper.commonPushCallBackLazy.value as CommonPushCallBack)
        }
    }
}
