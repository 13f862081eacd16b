package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;
import sg.dalvadex.live.room.RoomHelper;

/**
 * Gets the multi-room user frame result for a MultiRoomAtmosphereComponent and refreshes the seats'
 * atmosphere frames.
 */
public final class TokenFetchCallback implements AtmosphereResultListener {
    public final Object target;

    public TokenFetchCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onAtmosphereResult(int i, long l, Map map) {
        AbstractComponent component = (MultiRoomAtmosphereComponent) this.target;
        // Results apply only for code 0, and only when they belong to the current room while that
        // room is multi-live.
        if (i == 0 && RoomHelper.getSessionState().roomId() == l && RoomHelper.getSessionState().isMultiLive()) {
            if (map != null) {
                // The given map is stored as is. A null map clears the previously stored map in
                // place.
                AtmosphereStore.levels = map;
            } else {
                AtmosphereStore.levels.clear();
            }
            // Seats are numbered from 1. Room type 0 refreshes seats 1 to 9, and any other type
            // refreshes seats 1 to 12.
            int seatCount = RoomHelper.getSessionState().getMultiRoomType() == 0 ? 9 : 12;
            int seat = 0;
            do {
                seat++;
                if (((ActivityWrapper) component.view).getContext() instanceof LiveVideoBaseActivity) {
                    ChatPanelController micComponent = ((ComponentManager) component.component).getComponent(ChatPanelController.class);
                    if (micComponent != null) {
                        MultiFrameLayout layout = micComponent.getMultiFrameLayout();
                        if (layout != null) {
                            VoiceRoomController seatView = layout.getSeatView(MultiFrameLayout.seatIdAt(seat));
                            if (seatView != null) {
                                seatView.refreshAtmosphere();
                            }
                        }
                    }
                }
            } while (seat < seatCount);
        }
    }
}
