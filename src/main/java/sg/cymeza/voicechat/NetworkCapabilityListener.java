package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * Follows the capabilities of the default network: whether it runs through a VPN (reported as
 * "using_vpn") and its signal strength. Run as a task, it starts listening.
 */
public final class NetworkCapabilityListener implements Runnable {
    /** True while the default network is carried over a VPN. */
    public static volatile boolean isSatellite;
    /** Signal strength of the default network, or Integer.MIN_VALUE when unknown. */
    public static volatile int signalStrength = Integer.MIN_VALUE;

    private static boolean registered;

    @Override
    public void run() {
        init();
    }

    /** Registers the default-network callback once per process. */
    public static synchronized void init() {
        if (registered || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        Context context = AppContext2.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                isSatellite = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    signalStrength = capabilities.getSignalStrength();
                }
            }

            @Override
            public void onLost(Network network) {
                isSatellite = false;
                signalStrength = Integer.MIN_VALUE;
            }
        });
        registered = true;
    }
}
