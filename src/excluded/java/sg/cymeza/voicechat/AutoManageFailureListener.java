/*
 * Receives a connection failure for one managed client, logs it, and passes the result with that
 * client's id to the helper's beginFailureResolution, so the helper knows which of its clients the
 * failure belongs to.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class AutoManageFailureListener implements com.google.android.gms.common.api.x.x_2 {
    public final AutoManageHelper helper;
    /**
     * Key the helper uses to match a failure back to the client it was registered for.
     */
    public final int clientId;
    public final com.google.android.gms.common.api.x client;
    public final com.google.android.gms.common.api.x.x_2 delegate;

    public AutoManageFailureListener(AutoManageHelper helper, int clientId, ManagedApiClient client, com.google.android.gms.common.api.x.x_2 delegate) {
        this.helper = helper;
        this.clientId = clientId;
        this.client = client;
        this.delegate = delegate;
    }

    @Override
    public final void U(ConnectionResult connectionResult) {
        Log.d("AutoManageHelper", "beginFailureResolution for ".concat(String.valueOf(connectionResult)));
        this.helper.beginFailureResolution(connectionResult, this.clientId);
    }
}
