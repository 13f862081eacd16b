/*
 * Connection callbacks bound to a GoogleApiConnectionManager. execute hands a queued API call to
 * the matching client, and the lifecycle hooks reset the manager's state on connect or suspension.
 * To do this, execute registers the call with the owner's ConnectionHelper and looks up the client
 * for the call's key in the owner's clientMap. It then fails the call with a status, runs it, or
 * posts a RetryTask to the manager's handler. Most of the other callbacks do nothing.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class ApiClientCallbacks implements GmsConnectionCallbacks {
    public final GoogleApiConnectionManager client;

    public ApiClientCallbacks(GoogleApiConnectionManager client) {
        this.client = client;
    }

    @Override
    public final com.google.android.gms.common.api.internal.z execute(
            com.google.android.gms.common.api.internal.z item) {
        GoogleApiConnectionManager manager = this.client;
        try {
            ConnectionHelper helper = manager.owner.connectionHelper;
            // The call is registered with the helper, and its reference is pointed at the helper's
            // client before it runs.
            helper.listeners.add(item);
            item.v.set(helper.client);
            ApiClient2 owner = manager.owner;
            com.google.android.gms.common.api.z.u key = item.g;
            com.google.android.gms.common.api.z.v api =
                    (com.google.android.gms.common.api.z.v) owner.clientMap.get(key);
            Checks.checkNotNull(api, "Appropriate Api was not requested.");

            // If c() is false for the client and pendingResults already holds this key, the call
            // is failed with status 17 instead of being run.
            if (!api.c() && manager.pendingResults.containsKey(key)) {
                item.g(new Status(17));
                return item;
            }

            com.google.android.gms.common.api.z.v runnableCallback = api;
            try {
                item.f(runnableCallback);
                return item;
            } catch (DeadObjectException dead) {
                item.g(new Status(8, dead.getLocalizedMessage(), null));
                // A dead object is marked as failed and then rethrown, so the outer catch queues a
                // RetryTask. Any other RemoteException only returns the failed call.
                throw dead;
            } catch (RemoteException ex) {
                item.g(new Status(8, ex.getLocalizedMessage(), null));
                return item;
            }
        } catch (DeadObjectException ignored) {
            // Retried through the handler below.
        }
        RetryTask retryTask = new RetryTask(this, this);
        Handler handler = manager.handler;
        // Message code 1 carries the retry task, and the call is still returned to the caller.
        handler.sendMessage(handler.obtainMessage(1, retryTask));
        return item;
    }

    @Override
    public void onConnecting() {
        // Noop
    }

    @Override
    public boolean connect() {
        // The getClass call fails with NullPointerException on a null owner before any state is
        // reset.
        client.owner.getClass();
        client.resetState();
        return true;
    }

    @Override
    public void disconnect() {
        // Noop
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.resetState();
        client.callbackRegistry.notifySuspended(cause);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionFailed(
            ConnectionResult connectionResult, com.google.android.gms.common.api.z api, boolean isFinished) {
        // Noop
    }
}
