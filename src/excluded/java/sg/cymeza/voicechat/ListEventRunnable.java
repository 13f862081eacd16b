package sg.cymeza.voicechat;

import java.util.ArrayList;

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
        ControllerSession session = holder.session;
        // Does nothing unless the session exists and is valid.
        if (session != null && session.isValid()) {
            ArrayList list = new ArrayList<>();
            int[] ids = this.ids;
            int length = ids.length;
            // each id is appended to the list
            for (int i = 0; i < length; i = IntLists.addAndAdvance(ids[i], list, i, 1)) {
            }
            ControllerComponent component = holder.component;
            // The ids go out as event 44 with the request id. The event is dropped without error
            // if the component or dispatcher is null.
            if (component != null) {
                EventDispatcher dispatcher = component.getEventDispatcher();
                if (dispatcher != null) {
                    dispatcher.onEvent(44, list, Integer.valueOf(this.requestId));
                }
            }
        }
    }
}
