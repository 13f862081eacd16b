/*
 * Captures a room id and, when called with an IRoomListener, passes that id to its onRoleChanged;
 * any other argument type throws ClassCastException.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomEventDispatch implements Action1 {
    public final int roomId;

    public RoomEventDispatch(int roomId) {
        this.roomId = roomId;
    }

    @Override // sg.cymeza.voicechat.Action1
    public final void call(Object obj) {
        ((IRoomListener) obj).onRoleChanged(this.roomId);
    }
}
