/*
 * Reacts to a failed Google API client connection only by writing a debug log entry; the
 * ConnectionResult itself is never examined.
 */
package sg.cymeza.voicechat

import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class GoogleLoginConnectionListener : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d("GoogleAuthNew", "google login onConnectionFailed")
    }
}
