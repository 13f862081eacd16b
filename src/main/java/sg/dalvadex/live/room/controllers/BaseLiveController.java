/*
 * Base room controller whose lifecycle hooks all do nothing by default, so a subclass overrides
 * only the ones it needs. The getters return null, isActive returns false, and the constructor
 * ignores its ControllerDeps argument. ControllerDeps bundles the room context, room session,
 * session state and listener dispatcher that a controller may need.
 */
package sg.dalvadex.live.room.controllers;

import android.content.Context;

import sg.cymeza.voicechat.ControllerHolder;
import sg.cymeza.voicechat.IRoomController;
import sg.dalvadex.live.room.RoomListenerDispatcher;
import sg.dalvadex.live.room.RoomSession;
import sg.dalvadex.live.room.SessionState;

public abstract class BaseLiveController implements IRoomController {
    public BaseLiveController(ControllerDeps deps) {}

    public ProxyEventController getEventProxy() {
        return null;
    }

    public void onLiveStateChanged(boolean active, boolean notify) {}

    public void onRoomReset() {}

    public void onRoomModeChanged(int roomMode) {}

    public void onRoomEntered() {}

    public void onRoomDestroyed() {}

    public void onRoomLeft() {}

    public void start(Context context, long roomId) {}

    public boolean isActive() {
        return false;
    }

    public void stop() {}

    public RoomSubController getSubController() {
        return null;
    }

    public void onAttach() {}

    public void onDetach() {}

    public void onEnterRoom(Context context, long roomId) {}

    public void onPrepareLive() {}

    public void onLoginSuccess() {}

    public void onActiveChanged(boolean active, boolean immediate) {}

    public interface ControllerDeps {
        ControllerHolder getRoomContext();

        RoomSession getRoomInfo();

        SessionState getSessionState();

        RoomListenerDispatcher getRoomSession();
    }

}
