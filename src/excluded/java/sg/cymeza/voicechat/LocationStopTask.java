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
        // Cleared before taking the monitor, so readers see it even while this thread waits for
        // the lock.
        manager.locating.set(false);
        synchronized (manager) {
            TraceLog.info("LocationManagerImpl", "destroy");
            manager.resetLoadingState();
            manager.locateState = 3;
            LocationFetcher pendingTaskSchedule = manager.pendingRequest;
            if (pendingTaskSchedule != null) {
                // Updates are removed before the reference is dropped, so the callback stops
                // firing.
                pendingTaskSchedule.locationClient.removeLocationUpdates(pendingTaskSchedule.locationCallback);
                manager.pendingRequest = null;
            }
            manager.listenersByKey.clear();
        }
    }
}
