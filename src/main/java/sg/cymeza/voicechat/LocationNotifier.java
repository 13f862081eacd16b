/*
 * Runnable that delivers the last known location from LocationUtils once to the listeners
 * registered on the LocationProvider, removing each listener before it is called.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

public final class LocationNotifier implements Runnable {
    public final LocationProvider manager;

    public LocationNotifier(LocationProvider locationProvider) {
        this.manager = locationProvider;
    }

    @Override
    public final void run() {
        LocationProvider locationProvider = this.manager;
        AppLog.info("LocationManagerImpl", "notifyGetLocation(),mWeakListeners=" + locationProvider.getListenersByKey().size());
        LocationInfo lastLocation = LocationUtils.getLastLocation();
        ConcurrentHashMap<String, Function1<LocationInfo, Unit>> listeners = locationProvider.getListenersByKey();
        for (Map.Entry<String, Function1<LocationInfo, Unit>> entry : listeners.entrySet()) {
            // remove(key, value) succeeds for only one caller, so notifiers running at once never
            // call the same listener twice, and a listener already removed elsewhere is skipped.
            if (!listeners.remove(entry.getKey(), entry.getValue())) {
                continue;
            }
            try {
                AppLog.info("LocationManagerImpl", "notifyGetLocation " + lastLocation);
                // Listener exceptions are swallowed so that one failing listener does not stop the
                // rest from being notified.
                entry.getValue().invoke(lastLocation);
            } catch (Exception ignored) {
            }
        }
        // Listeners are one-shot: each is removed as it is notified. One added during the
        // loop that the iteration missed stays registered for the next notification.
    }
}
