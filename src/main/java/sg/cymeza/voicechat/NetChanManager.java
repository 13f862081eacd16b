package sg.cymeza.voicechat;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Named network channels; a channel is stored whether or not the remote service accepts its
 * listener, so registerAllChannels can register it with a service set later.
 */
public final class NetChanManager {
    public static boolean enabled = true;
    public static int version = 0;
    /** The app id the overwall config and anti-ban stats are keyed by (AppConfig2's platformId, fixed at 126). */
    public static int appKey = 126;
    /** The app id the domain-fronting config is looked up with: the same overwall app id. */
    public static int frontingConfigKey = appKey;
    public Context context;
    public final HashMap<String, NetChan> channels = new HashMap<>();
    public AntiBanSender antiBanSender = null;
    public INetChanManager service = null;
    public static Tag2 tag;

    public static final class InstanceHolder {
        public static final NetChanManager INSTANCE = new NetChanManager();
    }

    public final NetChan getHttpChannel() {
        NetChan channel;
        // Returns null until a channel named HttpNetChan has been registered.
        synchronized (this.channels) {
            channel = this.channels.get("HttpNetChan");
        }
        return channel;
    }

    public final void incrementCounter(String name) {
        NetChan channel;
        synchronized (this.channels) {
            channel = this.channels.get(name);
            if (channel == null) {
                channel = new NetChan(name);
                // Stored even while the service is null or registration fails, so the next call
                // counts on this same channel.
                registerChannel(channel);
            }
        }
        synchronized (channel) {
            channel.accessCount++;
            channel.hitCount++;
        }
    }

    /**
     * Registers every stored channel with the new manager; a failure on one is logged and the rest
     * still proceed.
     */
    public final void registerAllChannels(INetChanManager manager, boolean enable) {
        this.service = manager;
        enabled = enable;
        synchronized (this.channels) {
            Iterator<Map.Entry<String, NetChan>> it = this.channels.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, NetChan> next = it.next();
                INetChanManager currentService = this.service;
                if (currentService != null) {
                    try {
                        currentService.registerListener(next.getValue());
                    } catch (RemoteException | SecurityException e) {
                        NetChanLogger.INSTANCE.log("registerNetChan fail: " + next.getKey() + " e:" + e);
                    }
                }
            }
        }
    }

    /** Registers a channel built by its collector (e.g. HttpNetChanStats), as registerChannel. */
    public final void addChannel(NetChan channel) {
        registerChannel(channel);
    }

    public final void registerChannel(NetChan channel) {
        String name = channel.name;
        // Null or empty names are ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (this.channels) {
            INetChanManager currentService = this.service;
            if (currentService != null) {
                try {
                    currentService.registerListener(channel);
                } catch (RemoteException | SecurityException e) {
                    NetChanLogger.INSTANCE.log("registerNetChan fail: " + name + " e:" + e);
                }
            }
            this.channels.put(name, channel);
        }
    }

    /**
     * Same as incrementCounter but bumps only accessCount, not hitCount.
     */
    public final void touchChannel(String name) {
        NetChan channel;
        synchronized (this.channels) {
            channel = this.channels.get(name);
            if (channel == null) {
                channel = new NetChan(name);
                registerChannel(channel);
            }
        }
        synchronized (channel) {
            channel.accessCount++;
        }
    }
}
