package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import sg.cymeza.voicechat.titan.NetworkType;

/**
 * The network SDK hears of connectivity through the receiver that its start registers: when the
 * system reports connectivity back before any network is connected, the SDK learns of it from the
 * system's next broadcast, once the Wi-Fi is up.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    @Test
    public void aReconnectHeardBeforeTheNetworkSettlesReachesTheSdkWithTheNextBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TitanSdkHost host = TitanSdkHost.Holder.INSTANCE;
        ShadowLooper.idleMainLooper();
        assertNotNull(host.eventBus.listener);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo connecting = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

        // The network goes down.
        net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        net.setActiveNetworkInfo(null);
        broadcast(app, host, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertFalse(host.networkConnected);

        // Connectivity returns while the Wi-Fi is still connecting: not settled, nothing reported.
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connecting);
        net.setActiveNetworkInfo(connecting);
        broadcast(app, host, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(host.networkConnected);

        // The Wi-Fi is up and the system says so again.
        net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        net.setActiveNetworkInfo(connected);
        broadcast(app, host, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(host.networkConnected);
        assertEquals(NetworkType.N_WIFI, host.networkType);
    }

    private static void broadcast(Application app, TitanSdkHost host, Intent intent) {
        app.sendBroadcast(intent);
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(host.taskQueue.getHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }
}
