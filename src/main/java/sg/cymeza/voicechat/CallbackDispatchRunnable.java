/*
 * Runnable that reports a location failure with a fixed operation type to every listener held in a
 * map of listener collections. The map's keys only serve to look up the collections.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.HashMap;

public final class CallbackDispatchRunnable implements Runnable {
    public final HashMap<Integer, ? extends Collection<CityDistanceFetcher.LocationListener2>> listeners;
    public final int operationType;

    public CallbackDispatchRunnable(int operationType, HashMap<Integer, ? extends Collection<CityDistanceFetcher.LocationListener2>> hashMap) {
        this.listeners = hashMap;
        this.operationType = operationType;
    }

    @Override
    public final void run() {
        HashMap<Integer, ? extends Collection<CityDistanceFetcher.LocationListener2>> listeners = this.listeners;
        // The map is read when run executes, so the listeners present at that time are the ones
        // notified.
        for (Integer key : listeners.keySet()) {
            Collection<CityDistanceFetcher.LocationListener2> collection = listeners.get(key);
            // A key mapped to null is skipped rather than failing the whole dispatch.
            if (collection != null) {
                for (CityDistanceFetcher.LocationListener2 listener : collection) {
                    listener.onLocationFailed(this.operationType);
                }
            }
        }
    }
}
