/*
 * Forwards each component bus event with its data to the dispatcher's bus, and logs at debug level
 * how many milliseconds the post took, along with the event and data.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.util.SparseArray;

import sg.dalvadex.live.component.bus.ComponentBusEvent;

public final class EventMonitor implements PostComponentBus {
    public final EventMonitorHost handler;
    public final ComponentHelper dispatcher;

    public EventMonitor(EventMonitorHost handler, ComponentHelper dispatcher) {
        this.handler = handler;
        this.dispatcher = dispatcher;
    }

    @Override // sg.cymeza.voicechat.PostComponentBus
    public final void post(ComponentBusEvent event, SparseArray sparseArray) {
        this.handler.getClass();
        String name = event instanceof ComponentBusEvent ? event.name() : "";
        // uptimeMillis is monotonic, so the logged duration is not skewed by changes to the wall
        // clock.
        long uptimeMillis = SystemClock.uptimeMillis();
        this.dispatcher.getBus().post(event, sparseArray);
        LogFacade.debug("LiveRoomEventMonitor", "event time=" + (SystemClock.uptimeMillis() - uptimeMillis) + ": event=" + event + " data = " + sparseArray);
        try {
            name.getClass();
        } catch (Throwable unused) {
        }
    }
}
