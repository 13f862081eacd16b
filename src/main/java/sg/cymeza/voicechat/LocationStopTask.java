/*
 * Stops a location provider. It clears the locating flag, then under the provider's monitor resets
 * its state. It also unregisters any pending location request and drops all keyed listeners.
 */
package sg.cymeza.voicechat;

/**
 * Destroys the state of a location provider.
 *
 */
public final class LocationStopTask implements Runnable {

    public final LocationProvider owner;

    public LocationStopTask(LocationProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LocationProvider manager = this.owner;
        // The atomic flag is cleared before taking the monitor, so code that checks it without the
        // lock sees the stop at once.
        manager.getLocating().set(false);
        synchronized (manager) {
            TraceLog.info("LocationManagerImpl", "destroy");
            manager.resetLoadingState();
            manager.setLocateState(3);
            LocationFetcher pendingTaskSchedule = manager.getPendingRequest();
            if (pendingTaskSchedule != null) {
                pendingTaskSchedule.getLocationClient().removeLocationUpdates(pendingTaskSchedule.getLocationCallback());
                manager.setPendingRequest(null);
            }
            manager.getListenersByKey().clear();
        }
    }
}
