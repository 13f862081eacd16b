/*
 * Binder interface for a fused location service. It covers one-shot current and last location
 * queries, a synchronous last-known location, and starting and stopping continuous updates. The
 * two current-location calls return a RemoteCancelStub, while the last-location and update calls
 * return nothing and report through the receiver or callback they are given.
 */
package sg.cymeza.voicechat;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;

public interface FusedLocationService extends IInterface {
    RemoteCancelStub getCurrentLocation(CurrentLocationRequest currentLocationRequest, zzee receiver);

    RemoteCancelStub getCurrentLocationWithCallback(CurrentLocationRequest currentLocationRequest, ServiceHolder5 serviceHolder5);

    void getLastLocation(LastLocationRequest lastLocationRequest, ServiceHolder5 serviceHolder5);

    void getLastLocationWithCallback(LastLocationRequest lastLocationRequest, zzee receiver);

    Location getLastKnownLocation();

    void requestLocationUpdates(zzee receiver, LocationRequest locationRequest, StatusCallbackStub2 statusCallbackStub2);

    void removeLocationUpdates(zzee receiver, StatusCallbackStub2 statusCallbackStub2);

    void unregisterCallback(zzei registration);
}
