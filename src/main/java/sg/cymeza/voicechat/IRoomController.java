package sg.cymeza.voicechat;

import android.content.Context;

/** A live room controller: started and stopped with the room, and told of its state changes. */
public interface IRoomController {
    void start(Context context, long roomId);

    void stop();

    boolean isActive();

    void onLiveStateChanged(boolean active, boolean notify);

    void onRoomEntered();

    void onRoomLeft();

    void onRoomReset();

    void onRoomDestroyed();

    void onRoomModeChanged(int roomMode);
}
