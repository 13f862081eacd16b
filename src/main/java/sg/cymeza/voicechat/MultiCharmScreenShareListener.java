/*
 * Subscribes a MultiCharmComponent to the component bus's screen share state change event. Each
 * time that event arrives, it calls the component's onGuestListCleared. getEvents and onEvent both
 * name this single event.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;

import sg.dalvadex.live.component.bus.ComponentBusEvent;
import sg.dalvadex.live.room.groupvideo.MultiCharmComponent;

public final class MultiCharmScreenShareListener implements SparseEventHandler {
    public final MultiCharmComponent multiCharm;

    public MultiCharmScreenShareListener(MultiCharmComponent multiCharm) {
        super();
        this.multiCharm = multiCharm;
    }

    @Override
    public final Marker11[] getEvents() {
        return new Marker11[] {ComponentBusEvent.EVENT_ON_MULTI_LIVE_SCREEN_SHARE_STATE_CHANGE};
    }

    @Override
    public final void onEvent(Marker11 event, SparseArray data) {
        // The identity check ignores any other event that is delivered here, and the data array is
        // never read.
        if (event == ComponentBusEvent.EVENT_ON_MULTI_LIVE_SCREEN_SHARE_STATE_CHANGE) {
            this.multiCharm.onGuestListCleared();
        }
    }
}
