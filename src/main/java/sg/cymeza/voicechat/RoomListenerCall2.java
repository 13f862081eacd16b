/*
 * Passes its two stored flags, in order, to onMicStateChanged on whatever listener it is called
 * with, which must be an IRoomListener.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomListenerCall2 implements Action1 {
    public final boolean muted;
    public final boolean speaking;

    public RoomListenerCall2(boolean z, boolean z2) {
        this.muted = z;
        this.speaking = z2;
    }

    @Override
    public final void call(Object listener) {
        ((IRoomListener) listener).onMicStateChanged(this.muted, this.speaking);
    }
}
