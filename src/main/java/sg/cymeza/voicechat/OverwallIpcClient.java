package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/**
 * The UI process's side of the overwall (anti-block) link, which runs in the service process and is
 * reached over the Titan IPC.
 */
public final class OverwallIpcClient extends LinkdSender {
    public final ServiceContext host;
    public final ChatConfig settings;
    public final boolean httpEnabled;
    public final boolean lbsEnabled;
    public final TitanIpcManager ipcManager;
    public volatile boolean foreground;

    public OverwallIpcClient(ServiceContext host, ChatConfig settings, boolean httpEnabled, boolean lbsEnabled, TitanIpcManager ipcManager) {
        this.host = host;
        this.settings = settings;
        this.httpEnabled = httpEnabled;
        this.lbsEnabled = lbsEnabled;
        this.ipcManager = ipcManager;
        // The app's default overwall config (app id 126, AppConfig2.platformId), answered by the
        // deferred manager until a loaded config replaces it.
        OverwallConfigManager.instance().registerAppId(126, new OverwallConfig(settings));
    }

    @Override
    public void onCreate() {
        host.log("OverwallIpcClient created, ipc connected: " + ipcManager.isConnected());
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public boolean setCredentials(String key, String secret, ReportResultCallback callback) {
        return false;
    }
}
