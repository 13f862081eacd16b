/*
 * Action that calls onKicked on the room listener it is given, passing the position fixed at
 * construction.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomPositionCallback implements Action1 {
    public final int position;

    public RoomPositionCallback(int position) {
        this.position = position;
    }

    @Override
    public final void call(Object obj) {
        ((IRoomListener) obj).onKicked(this.position);
    }
}
