/*
 * Ties room push subscriptions to a live room session. onStart registers the broadcast callback,
 * the room, live and video push callbacks, and owner status pushes, and onStop removes that same
 * set. A shared common push callback is guarded by an atomic initialized flag. That flag lets it
 * be added only by the start that flips it to true and removed only by the stop that flips it
 * back. featureEnabled is read from settings once, when the companion is first loaded.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.common.base.callback.AssignPushCallBack
import sg.dalvadex.live.manager.live.LiveVideoLet
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq

class ChatRoomPushLifecycle : SessionModel() {
    companion object {
        @JvmField
        val featureEnabled: Boolean = RoomUiGlobals.getSettings2().getRegPushOptInLiveRoom()
    }

    override fun onStart(state: LiveRoomState) {
        super.onStart(state)
        // The && short-circuits, so when the feature is off the flag is never touched.
        // compareAndSet(false, true) succeeds for just one caller until a stop resets it, so the
        // common callback is not added twice.
        if (PChatRoomBroadcastRegPushHelper.enabledLazy.value as Boolean &&
            PChatRoomBroadcastRegPushHelper.initialized.compareAndSet(false, true)
        ) {
            YYLog.info("PChatRoomBroadcastRegPushHelper", "initCommonRegPush")
            SessionManager2.getInstance().addCallBack(PChatRoomBroadcastRegPushHelper.commonPushCallBackLazy.value as AssignPushCallBack<PChatRoomBroadcastReq>)
        }
        PChatRoomBroadcastRegPushHelper.registerCallback(LiveVideoLet.broadcastCallBack)
        SessionManager2.getInstance().addCallBack(LiveVideoLet.roomPushCallBack)
        SessionManager2.getInstance().addCallBack(LiveVideoLet.livePushCallBack)
        SessionManager2.getInstance().addCallBack(LiveVideoLet.videoPushCallBack)
        // The owner status pushes are registered while started and removed in onStop.
        RoomHelper.getSession().setOwnerStatusPush(true)
    }

    override fun onStop(state: LiveRoomState, type: Int) {
        super.onStop(state, type)
        PChatRoomBroadcastRegPushHelper.unregisterCallback(LiveVideoLet.broadcastCallBack)
        SessionManager2.getInstance().removeCallBack(LiveVideoLet.roomPushCallBack)
        SessionManager2.getInstance().removeCallBack(LiveVideoLet.livePushCallBack)
        SessionManager2.getInstance().removeCallBack(LiveVideoLet.videoPushCallBack)
        RoomHelper.getSession().setOwnerStatusPush(false)

        // compareAndSet(true, false) removes the common callback only if an earlier start added
        // it. It also resets the flag so the next start can add it again.
        if (PChatRoomBroadcastRegPushHelper.enabledLazy.value as Boolean &&
            PChatRoomBroadcastRegPushHelper.initialized.compareAndSet(true, false)
        ) {
            YYLog.info("PChatRoomBroadcastRegPushHelper", "deInitCommonRegPush")
            SessionManager2.getInstance().removeCallBack(PChatRoomBroadcastRegPushHelper.commonPushCallBackLazy.value as AssignPushCallBack<PChatRoomBroadcastReq>)
        }
    }
}
