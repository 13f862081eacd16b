/*
 * Delivers one stored LocationResult to each listener it is given, casting the listener to
 * LocationResultCallback. A listener of another type causes a ClassCastException.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.location.LocationResult;

/**
 * Executes client callbacks for onLocationResult.
 */
public final class LocationResultConsumer implements ListenerRegistration.ResultNotifier {
    public final LocationResult locationResult;

    public LocationResultConsumer(LocationResult locationResult) {
        this.locationResult = locationResult;
    }

    @Override
    public final void onResult(Object obj) {
        ((LocationResultCallback) obj).onLocationResult(locationResult);
    }
}
