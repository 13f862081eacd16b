/*
 * Stores a room detail, a flag and a code, and passes them to onRoomDetailUpdated on each listener
 * it is called with. Each listener must be an IRoomListener.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.data.RoomDetail;

public final class RoomEventDispatch2 implements Action1 {
    public final RoomDetail room;
    public final boolean flag;
    public final int code;

    public RoomEventDispatch2(RoomDetail room, boolean flag, int code) {
        this.room = room;
        this.flag = flag;
        this.code = code;
    }

    @Override
    public final void call(Object listener) {
        ((IRoomListener) listener).onRoomDetailUpdated(room, flag, code);
    }
}
