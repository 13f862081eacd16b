package sg.cymeza.voicechat.overwall.config;

/**
 * Reports availability both on demand and through a registered listener.
 */
public abstract class INetworkMonitor {
    public abstract void setNetStateListener(INetStateListener listener);

    public abstract boolean isAvailable();
}
