package sg.cymeza.voicechat;

import android.util.SparseArray;

import sg.dalvadex.live.component.bus.ComponentBusEvent;

/** A bus that delivers a component event, with its data keyed by int, to the components listening for it. */
public interface PostComponentBus {
    void post(ComponentBusEvent event, SparseArray data);

    default void onComponentEvent(ComponentBusEvent event, SparseArray data) {
        post(event, data);
    }
}
