/*
 * Connection callbacks: connected with a Bundle, suspended with an int, failed with a
 * ConnectionResult.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionStateListener {
    public void onConnected(Bundle param1);

    public void onConnectionSuspended(int param1);

    public void onConnectionFailed(ConnectionResult param1);
}
