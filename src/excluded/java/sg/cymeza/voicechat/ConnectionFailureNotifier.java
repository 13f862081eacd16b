/*
 * State transition task that, when executed, reports the ConnectionResult fixed at construction to
 * the owning connection's callbacks through onConnectionFailed. It only forwards the result and
 * keeps nothing else.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureNotifier extends StateTransitionTask {
    public final ConnectionResult connectionResult;
    public final ClientConnection owner;

    public ConnectionFailureNotifier(ClientConnection connection, ConnectionState state, ConnectionResult connectionResult) {
        super(state);
        this.owner = connection;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void execute() {
        owner.callbacks.onConnectionFailed(connectionResult);
    }

}
