package sg.cymeza.voicechat;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.cymeza.voicechat.titan.NetworkType;

/**
 * Context of the Titan network SDK: which links it has, the link clients it created, and the screen and
 * network state that the system receivers report to it.
 */
public abstract class ServiceContext {
    private static final String TAG = "TitanSDK";

    public final CopyOnWriteArrayList<LinkdSender> linkdList = new CopyOnWriteArrayList<>();
    public volatile boolean screenOn = true;
    public volatile NetworkType networkType = NetworkType.N_NONE;
    public volatile boolean networkConnected;

    /** Whether link type 1 (http), 2 (lbs), 3 (nerv) or 4 (overwall) is enabled and created. */
    public abstract boolean hasLinkd(int type);

    public boolean hasFeature(int type) {
        return hasLinkd(type);
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
        log("onScreenStateChanged, screenOn: " + screenOn);
    }

    public void onNetworkChanged(NetworkType type, boolean connected) {
        this.networkType = type;
        this.networkConnected = connected;
        log("onNetworkChanged, type: " + type + ", connected: " + connected);
    }

    public void onLinkdCreated(int type) {
        log("onLinkdCreated, type: " + type);
    }

    public void log(String message) {
        TitanLogger.Holder.INSTANCE.debug(TAG, message);
    }
}
