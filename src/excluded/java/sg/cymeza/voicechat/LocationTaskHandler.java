/*
 * Callback with two entry points and one target field, cast by whichever entry point runs. As a
 * task continuation it treats the target as a TaskCompletionSource and copies the finished
 * location task's result or exception into it. As a string-bundle callback it treats the target as
 * a measurement host. It then either logs a missing app id or passes a new event task to the host.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.api.Api;

public final class LocationTaskHandler implements TaskContinuation, StringBundleCallback {
    public final Object target;

    public LocationTaskHandler(Object taskCompletionSource) {
        this.target = taskCompletionSource;
    }

    public final Object then(Task task) {
        Api api = LocationClient.LOCATION_API;
        TaskCompletionSource<Location> source = (TaskCompletionSource<Location>) this.target;
        // trySetResult and trySetException do nothing if the source is already complete, so a
        // second outcome is dropped instead of throwing.
        if (task.isSuccessful()) {
            source.trySetResult((Location) task.getResult());
            return null;
        }

        source.trySetException(task.getException());
        return null;
    }

    public final void onStringBundle(String packageName, String eventName, Bundle data) {
        // A null or empty package name leaves no app id to log against, so only an error is
        // reported, and only when the host has a service.
        if (TextUtils.isEmpty(packageName)) {
            com.google.android.gms.measurement.internal.b host = (com.google.android.gms.measurement.internal.b) this.target;
            MeasurementService service = host.i;
            if (service != null) {
                SdkLogger logger = service.logger;
                // The logger is checked before use; the event name is passed as the first argument
                // of the error call.
                MeasurementService.ensureLogger(logger);
                Object subject = "AppId not known when logging event";
                logger.assertLogger.error(eventName, subject);
            }
        } else {
            com.google.android.gms.measurement.internal.b host = (com.google.android.gms.measurement.internal.b) this.target;
            // The event is not handled here; the task captures this handler and all three
            // arguments and is passed to host.b().m.
            AutoEventTask task = new AutoEventTask(this, packageName, eventName, data);
            host.b().m(task);
        }
    }
}
