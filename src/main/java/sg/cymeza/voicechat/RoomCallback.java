package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.data.JumpRoomInfo;

/**
 * Rx action whose behaviour depends on kind. With kind 0 it treats the emitted listener as an
 * IRoomListener and passes it the stored JumpRoomInfo.
 */
public final class RoomCallback implements rx.functions.Action1 {

    public final int kind;
    public final Object target;

    public RoomCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void call(Object listener) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                JumpRoomInfo info = (JumpRoomInfo) target;
                ((IRoomListener) listener).onJumpRequested(info);
                break;
            // Any kind other than 0 treats target as a Function1 and invokes it with the emitted
            // listener.
            default:
                Function1 callback = (Function1) target;
                callback.invoke(listener);
                break;
        }
    }
}
