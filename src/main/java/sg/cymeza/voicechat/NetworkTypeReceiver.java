package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkTypeReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override 
    public final void onReceive(Context context, Intent intent) {
        NetworkMonitor networkMonitor = this.monitor;
        // Uses the monitor's context, not the context passed with the broadcast.
        ConnectivityManager cm = (ConnectivityManager) networkMonitor.context.getSystemService("connectivity");
        if (cm != null) {
            NetworkInfo activeNetwork = null;
            // Any exception here is swallowed and leaves activeNetwork null.
            try {
                activeNetwork = cm.getActiveNetworkInfo();
            } catch (Exception e) {
                // ignored
            }
            // With no active network, or a failed query, the type is never read.
            if (activeNetwork != null) {
                activeNetwork.getType();
            }
        }
    }
}
