package sg.cymeza.voicechat;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

/**
 * One system location request: the first fix (or null when none can be asked for) goes to the
 * callback once, through LocationCallbackTask. requestId and startTime tag the request in the log.
 */
public final class RequestSender {
    public final long requestId;
    public final boolean delayed;
    public final long startTime;
    public Function1 callback;

    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            new LocationCallbackTask(RequestSender.this, location).run();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public RequestSender(long requestId, boolean delayed, long startTime) {
        this.requestId = requestId;
        this.delayed = delayed;
        this.startTime = startTime;
    }

    /** Asks the system for one location fix; the result reaches callback on the main thread. */
    public void request(Function1 callback) {
        this.callback = callback;
        Context context = AppContextProvider.getContext();
        LocationManager manager = (LocationManager) (context != null ? context.getSystemService("location") : null);
        String provider = null;
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            }
        }
        LogFacade.info("RequestSender", "request id=" + requestId + " delayed=" + delayed + " provider=" + provider);
        if (provider == null) {
            MainHandler2.post(new LocationCallbackTask(this, null));
            return;
        }
        try {
            manager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            LogFacade.error("RequestSender", "request failed: " + e.getMessage());
            MainHandler2.post(new LocationCallbackTask(this, null));
        }
    }

    /** The same single request, sent for a pending locate (DelayedSendTask). */
    public void send(Function1 callback) {
        request(callback);
    }
}
