/*
 * Runnable that delivers a one-shot location result to the RequestSender's callback and then
 * clears the callback. It first stops location updates for the sender's listener, then passes
 * either null or a LocationInfo built from the fix, with type 3.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

public final class LocationCallbackTask implements Runnable {
    public final RequestSender owner;
    public final Location location;

    public LocationCallbackTask(RequestSender owner, Location location) {
        this.owner = owner;
        this.location = location;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RequestSender owner = this.owner;
        Function1 callback = owner.callback;
        // A null callback means the result was already delivered or nobody is waiting, so the task
        // does nothing.
        if (callback != null) {
            Context context = AppContextProvider.getContext();
            LocationManager manager = (LocationManager) (context != null ? context.getSystemService("location") : null);
            if (manager != null) {
                manager.removeUpdates(owner.locationListener);
            }
            Location location = this.location;
            if (location == null) {
                callback.invoke(null);
            } else {
                LocationInfo info = new LocationInfo();
                double latitude = location.getLatitude();
                // coordinates are stored as micro-degrees
                double scale = 1000000;
                // The cast truncates toward zero; for example, a latitude of 1.2345678 becomes
                // 1234567.
                info.latitude = (int) (latitude * scale);
                info.longitude = (int) (location.getLongitude() * scale);
                info.originJson = LocationJsonUtil.toJson(location);
                info.locationType = 3;
                callback.invoke(info);
            }
            // The callback is cleared after it is invoked, so a later task for the same sender
            // finds null and delivers nothing.
            owner.callback = null;
        }
    }
}
