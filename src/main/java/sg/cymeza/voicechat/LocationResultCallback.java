package sg.cymeza.voicechat;

import com.google.android.gms.location.LocationCallback;

/** Receives location results from the fused location provider; see {@link LocationCallback}. */
public abstract class LocationResultCallback extends LocationCallback {
}
