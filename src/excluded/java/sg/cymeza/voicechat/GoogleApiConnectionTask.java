/*
 * Handles the outcome of a service connection for one client. It first finds the client's context
 * in the owner's map. On success it marks the manager connected and calls clientBuilder.j. On
 * failure it reports the ConnectionResult to that context. A SecurityException during the call is
 * logged and becomes a failure with result code 10.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiConnectionTask implements Runnable {
    public final ConnectionResult connectionResult;
    public final GmsServiceConnection manager;

    public GoogleApiConnectionTask(GmsServiceConnection manager, ConnectionResult connectionResult) {
        this.manager = manager;
        this.connectionResult = connectionResult;
    }

    @Override
    public void run() {
        GmsServiceConnection connection = this.manager;
        ClientContext clientContext = (ClientContext) connection.owner.clientMap.get(connection.clientKey);
        // If the client is no longer in the map, the result is dropped and no callback runs.
        if (clientContext == null) {
            return;
        }
        if (this.connectionResult.isSuccess()) {
            this.manager.connected = true;
            if (this.manager.clientBuilder.A()) {
                // connected was set to true just above, so only a null client stops the call, and
                // the success is then not passed on.
                if (this.manager.connected && this.manager.client != null) {
                    this.manager.clientBuilder.j(this.manager.client, this.manager.scopes);
                    return;
                }
                return;
            }
            try {
                this.manager.clientBuilder.j(null, this.manager.clientBuilder.i());
                return;
            } catch (SecurityException e) {
                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                this.manager.clientBuilder.k("Failed to get service from broker.");
                clientContext.onConnectionFailed(new ConnectionResult(10), null);
                return;
            }
        }
        clientContext.onConnectionFailed(this.connectionResult, null);
    }
}
