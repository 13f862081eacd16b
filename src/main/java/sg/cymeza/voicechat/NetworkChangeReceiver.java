/*
 * A broadcast receiver that turns connectivity broadcasts into onNetworkChanged calls on listener,
 * posting the work through ThreadUtils2 instead of doing it in onReceive. It remembers the last
 * reported connected flag and network type, and skips broadcasts that match both. connectivity
 * must be a DeviceInfo, because it is cast to one to read the current network type.
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import sg.cymeza.voicechat.titan.NetworkType;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public Marker39 connectivity;
    public ServiceContext listener;
    public boolean connected;
    public NetworkType networkType;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                boolean has = true;
                try {
                    // The noConnectivity extra is used when present; otherwise NetworkUtils3 is
                    // asked. If either throws, has stays true.
                    if (intent.hasExtra("noConnectivity")) {
                        has = !intent.getBooleanExtra("noConnectivity", false);
                    } else {
                        has = NetworkUtils3.isNetworkConnected();
                    }
                } catch (Exception ignored) {
                }

                NetworkType type = ((DeviceInfo) connectivity).getNetworkType();
                // A null listener also drops the event without updating the stored state.
                if ((connected == has && networkType == type) || listener == null) {
                    return;
                }

                // State is stored only when the change is reported. If the stability check returns
                // early, a repeat broadcast with the same state is still reported.
                TitanLogger logger = TitanLogger.Holder.INSTANCE;
                logger.verbose(
                        "NetworkReceiver", "network change, networkType: " + type + ", has connectivity ->" + has);
                if (has) {
                    if (!NetworkUtils3.isAnyNetworkConnected()) {
                        logger.verbose(
                                "NetworkReceiver", "network is not stabled yet");
                        return;
                    }
                    connected = has;
                    networkType = type;
                    listener.onNetworkChanged(networkType, connected);
                } else {
                    connected = has;
                    networkType = type;
                    listener.onNetworkChanged(networkType, connected);
                }
            }
        });
    }
}
