package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.RoomHelper;

/** Startup task "initRoomService": creates the process-wide room session ahead of the first room. */
public final class RoomServiceInitTask implements Function0<Object> {
    @Override
    public Object invoke() {
        return RoomHelper.getSession();
    }
}
