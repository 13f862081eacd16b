package sg.cymeza.voicechat;

import java.util.ArrayList;

/**
 * The LBS addresses the lbs link falls back to: the default (hard-coded) and backup IPs and the
 * default ports from the app's LBS settings (ProtoXCallbacks), and the backup host name that is
 * resolved when the main LBS host name does not resolve.
 */
public final class LbsConfig {
    private static final LbsConfig INSTANCE = new LbsConfig();

    /**
     * 1 sends cellular networks with a known carrier through the mobile connect steps; any other
     * value uses the wifi steps on every network.
     */
    public static volatile int mode;

    /** Resolved when the main host fails to resolve; null while no backup host is configured. */
    public volatile String backupHost;
    /**
     * The LBS host names the connect steps of the LBS link resolve; the
     * results of the primary host, of the secondary and tertiary hosts, of the fallback and wifi
     * hosts, and of the mobile host are kept apart. Null while not configured.
     */
    public volatile String primaryHost;
    public volatile String secondaryHost;
    public volatile String tertiaryHost;
    public volatile String fallbackHost;
    public volatile String wifiHost;
    public volatile String mobileHost;

    public static LbsConfig instance() {
        return INSTANCE;
    }

    public static ArrayList<String> getDefaultLbsHosts() {
        return ProtoXCallbacks.hardcodeIps;
    }

    public static ArrayList<String> getBackupLbsHosts() {
        return ProtoXCallbacks.backupIps;
    }

    public static ArrayList<Integer> getDefaultLbsPorts() {
        return ProtoXCallbacks.defaultPorts;
    }
}
