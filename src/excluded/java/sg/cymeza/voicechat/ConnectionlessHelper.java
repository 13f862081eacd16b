/*
 * Ties a lifecycle host's start, resume and stop callbacks to a shared ClientHandler. While
 * pending holds entries, starting or resuming registers this helper with the manager. Stopping
 * detaches it only if it is still the manager's active helper. Connection failures are forwarded
 * to the manager, and a resolved error posts message 3 to the manager's handler.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionlessHelper extends LifecycleHelperBase {
    public final ArrayListSet pending = new ArrayListSet();
    public final ClientHandler manager;

    public ConnectionlessHelper(LifecycleActivityHost lifecycleActivityHost, ClientHandler clientHandler) {
        super(lifecycleActivityHost);
        Object availability = ApiAvailabilityHelper.INSTANCE;
        this.manager = clientHandler;
        // Registers this helper with the host under the fixed key ConnectionlessLifecycleHelper.
        lifecycleActivityHost.putCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public final void onStart() {
        this.started = true;
        if (!this.pending.isEmpty()) {
            this.manager.register(this);
        }
    }

    @Override
    public final void onStop() {
        this.started = false;
        ClientHandler clientHandler = this.manager;
        // The check runs under the shared static lock, so a helper that is no longer active leaves
        // the manager's active helper and pending keys untouched.
        synchronized (ClientHandler.lock) {
            if (clientHandler.activeHelper == this) {
                clientHandler.activeHelper = null;
                clientHandler.pendingKeys.clear();
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult, int i) {
        this.manager.reportConnectionFailure(connectionResult, i);
    }

    @Override
    public final void onErrorResolved() {
        ClientHandler clientHandler = this.manager;
        Handler handler = clientHandler.handler;
        handler.sendMessage(handler.obtainMessage(3));
    }

    @Override
    public final void onResume() {
        if (!this.pending.isEmpty()) {
            this.manager.register(this);
        }
    }
}
