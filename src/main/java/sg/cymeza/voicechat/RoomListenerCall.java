/*
 * Action1 that casts its argument to IRoomListener and tells it that the mic seats of the stored
 * room changed.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomListenerCall implements Action1 {
    public final int roomId;

    @Override
    public final void call(Object obj) {
        IRoomListener listener = (IRoomListener) obj;
        listener.onMicSeatChanged(this.roomId);
    }

    public RoomListenerCall(int roomId) {
        this.roomId = roomId;
    }
}
