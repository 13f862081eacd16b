/*
 * Action that calls onRoomReady on the IRoomListener it receives.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

public final class RoomListenerCall3 implements Action1 {
    @Override
    public final void call(Object obj) {
        ((IRoomListener) obj).onRoomReady();
    }
}
