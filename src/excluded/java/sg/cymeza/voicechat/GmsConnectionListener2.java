/*
 * Bridges connection results into a ClientHandler: z hands each ConnectionResult to a
 * GoogleApiConnectionTask posted on the owner's handler, and notifyFailure passes a failure to the
 * ClientContext registered under clientKey in owner.clients.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public final class GmsConnectionListener2 implements com.google.android.gms.common.internal.y.x, ClientConnectionCallbacks {
    public boolean connected;
    public Set scopes;
    public com.google.android.gms.common.internal.w client;
    public final ClientHandler owner;
    public final com.google.android.gms.common.api.z.v clientBuilder;
    public final ApiClientKey clientKey;

    public final void notifyFailure(final ConnectionResult connectionResult) {
        // When no ClientContext is registered under clientKey, this call does nothing.
        final ClientContext clientContext = (ClientContext) this.owner.clients.get(this.clientKey);
        if (clientContext != null) {
            clientContext.onFailure(connectionResult);
        }
    }

    @Override
    public final void z(final ConnectionResult connectionResult) {
        // Posting moves the handling off the calling thread and onto the owner's handler, so
        // nothing is processed inline.
        this.owner.handler.post(new GoogleApiConnectionTask(this, connectionResult));
    }

    public GmsConnectionListener2(final ClientHandler owner, final com.google.android.gms.common.api.z.v clientBuilder, final ApiClientKey clientKey) {
        super();
        this.owner = owner;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
