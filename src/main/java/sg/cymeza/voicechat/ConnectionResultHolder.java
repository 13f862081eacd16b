/*
 * Immutable pair of a Play services ConnectionResult and an int error code; the constructor checks
 * the result with ArgChecks.checkNotNull before storing it.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultHolder {
    public final ConnectionResult connectionResult;
    public final int errorCode;

    public ConnectionResultHolder(ConnectionResult connectionResult, int errorCode) {
        ArgChecks.checkNotNull(connectionResult);
        this.connectionResult = connectionResult;
        this.errorCode = errorCode;
    }
}
