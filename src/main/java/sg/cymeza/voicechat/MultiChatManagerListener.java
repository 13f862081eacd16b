/*
 * Relays mic-connect events for a MultiChatManager. Seat lock-state changes go to the room
 * callback component, while accept and wait-list events hide the panel. Free-mode changes are
 * posted on the component event bus.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import java.util.HashMap;

import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.component.multichat.MultiChatManager;
import sg.dalvadex.live.room.RoomHelper;

public final class MultiChatManagerListener extends MicConnectListenerAdapter2 {
    public final MultiChatManager manager;

    public MultiChatManagerListener(MultiChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMicSeatsLockStateChange(HashMap<Short, MicSeatInfo> longListHashMap) {
        // Returns silently when there is no component manager or no MultiRoomCallback registered.
        ComponentManager holder = ((ComponentHost) manager.componentHost).getComponent();
        if (holder == null) { return; }
        MultiRoomCallback callback = holder.get(MultiRoomCallback.class);
        if (callback == null) { return; }
        // The lock-state map is passed unchanged to onUserVolumeUpdate.
        callback.onUserVolumeUpdate(longListHashMap);
    }

    @Override
    public void onMicconnectAccepted(short seatIdx, int uid, int userUid, int state, int fromInviteId, boolean symmetricKeyNeedExchange) {
        MultiChatManager multiChatManager = manager;
        if (multiChatManager == null) {
            return;
        }
        multiChatManager.postPanelVisibility(false);
    }

    @Override
    public void onMicconnectFreeModeChanged(int mode) {
        LogFacade.debug("MultiChatManager::OwnerMicconnectControllerListener ", "onMicconnectFreeModeChanged, freeMode:" + mode);
        SparseArray<Integer> params = new SparseArray<>();
        // The new mode travels under key 1 in the event parameters.
        params.put(1, mode);
        ((ComponentHost) manager.componentHost).getEventBus().post(ComponentBusEvent.EVENT_MULTI_ROOM_FREE_MODE_CHANGED, params);
    }

    @Override
    public void onMicconnectWaitListChanged() {
        MultiChatManager multiChatManager = manager;
        if (multiChatManager != null) {
            multiChatManager.postPanelVisibility(false);
        }

        // The queue is refreshed only outside multi-live sessions, with the flag set to false.
        if (!RoomHelper.getSessionState().isMultiLive()) {
            SeatPanelManager.refreshQueueInfo("ownerCom.onMicconnectWaitListChanged", false);
        }
    }

    /**
     * Speak-mode changes are ignored.
     */
    @Override
    public void onMicconnectSpeakModeChanged() {
    }
}
