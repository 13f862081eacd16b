package sg.cymeza.voicechat;

import java.util.Map;

import sg.cymeza.voicechat.core.component.AbstractComponent;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.multiatmosphere.MultiRoomAtmosphereComponent;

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
        if (i == 0 && sg.dalvadex.live.room.RoomManager.current().roomId() == l && sg.dalvadex.live.room.RoomManager.current().isMultiLive()) {
            if (map != null) {
                // The given map is stored as is. A null map clears the previously stored map in
                // place.
                AtmosphereStore.levels = map;
            } else {
                AtmosphereStore.levels.clear();
            }
            // Seats are numbered from 1. Room type 0 refreshes seats 1 to 9, and any other type
            // refreshes seats 1 to 12.
            int seatCount = sg.dalvadex.live.room.RoomManager.current().getMultiRoomType() == 0 ? 9 : 12;
            int seat = 0;
            do {
                seat++;
                if (((ActivityWrapper) component.view).getContext() instanceof sg.dalvadex.live.LiveActivity) {
                    MultiMicComponent micComponent = ((ComponentManager) component.component).getComponent(MultiMicComponent.class);
                    if (micComponent != null) {
                        MultiFrameLayout layout = micComponent.getMultiFrameLayout();
                        if (layout != null) {
                            MicSeatView seatView = layout.findSeatView(MultiFrameLayout.seatIdAt(seat));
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
