package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Keeps the device's connectivity (connected, network type) current from CONNECTIVITY_CHANGE broadcasts. */
public final class NetworkStateReceiver extends BroadcastReceiver {
    private static volatile NetworkStateReceiver instance;

    public Context context;
    public volatile boolean connected;
    public volatile int networkType;

    public static NetworkStateReceiver getInstance() {
        if (instance == null) {
            synchronized (NetworkStateReceiver.class) {
                if (instance == null) {
                    instance = new NetworkStateReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Context c = context != null ? context : ctx;
        boolean nowConnected = NetworkUtils.isConnected(c);
        int type = NetworkUtils.getNetworkType(c);
        if (nowConnected != connected || type != networkType) {
            LogFacade.info("NetworkStateReceiver", "network changed, connected=" + nowConnected + ", type=" + type);
        }
        connected = nowConnected;
        networkType = type;
    }
}
