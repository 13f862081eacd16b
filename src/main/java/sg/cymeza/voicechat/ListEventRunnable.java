package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.ControllerManager;

public final class ListEventRunnable implements Runnable {
    public final ControllerHolder owner;
    public final int[] ids;
    public final int requestId;

    public ListEventRunnable(ControllerHolder owner, int[] ids, int requestId) {
        this.owner = owner;
        this.ids = ids;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        ControllerHolder holder = this.owner;
        SessionState session = holder.getSessionState();
        // Does nothing unless the session exists and is valid.
        if (session != null && session.isValid()) {
            ArrayList<Integer> list = new ArrayList<>();
            for (int id : this.ids) {
                list.add(id);
            }
            RoomComponents components = holder.getRoomComponents();
            // The ids go out as event 44 with the request id. The event is dropped without error
            // if the room components or their controllers are missing.
            if (components != null) {
                ControllerManager controllers = components.getControllers();
                if (controllers != null) {
                    controllers.onEvent(44, list, Integer.valueOf(this.requestId));
                }
            }
        }
    }
}
