/*
 * Action that, given an IRoomListener, calls its onAudioRouteChanged with the boolean fixed at
 * construction.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomVisibilityAction implements Action1 {
    public final boolean enabled;

    public RoomVisibilityAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void call(Object obj) {
        ((IRoomListener) obj).onAudioRouteChanged(this.enabled);
    }
}
