/*
 * Location client built on the Play services GoogleApi base and keyed by a static Api descriptor.
 * Its single call wraps a callback in a listener key named after the callback's class. It passes
 * that key to the base class's doUnregisterEventListener. The returned task is then mapped so its
 * value is discarded.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class LocationClient extends GoogleApi {
    public static final Api LOCATION_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        LOCATION_API = new Api<>("LocationServices.API", new GmsClientFactory2(), clientKey);
    }

    public final Task<Void> requestLocationUpdates(LocationResultCallback callback) {
        String simpleName = LocationResultCallback.class.getSimpleName();
        Preconditions.checkNotNull(callback, "Listener must not be null");
        // The key's type is the callback class's simple name, so every callback of that class
        // shares one type string; the key also holds the callback itself.
        Preconditions.checkNotEmpty("Listener type must not be empty", simpleName);
        ListenerRegistration.ListenerKey listenerKey = new ListenerRegistration.ListenerKey<>(callback, simpleName);
        // continueWith on the direct executor runs IGNORE_RESULT on whichever thread completes the
        // task, leaving callers only success or failure.
        return doUnregisterEventListener(listenerKey, 2418).continueWith(DirectExecutor5.INSTANCE, HeapAnalyzer.IGNORE_RESULT);
    }

    public LocationClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, activity, api, options, settings);
    }
}
