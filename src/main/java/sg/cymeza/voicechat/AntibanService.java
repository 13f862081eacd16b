package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/**
 * The overwall (anti-block) link in the process that hosts it; other processes reach it through the
 * Titan IPC service stub it is registered with.
 */
public final class AntibanService extends LinkdSender {
    public final ServiceContext host;
    public final ChatConfig settings;
    public final boolean httpEnabled;
    public final boolean lbsEnabled;
    public final TitanIpcServiceManagerStub serviceStub;
    public final int processType;
    public volatile boolean foreground;

    public AntibanService(ServiceContext host, ChatConfig settings, boolean httpEnabled, boolean lbsEnabled,
                          TitanIpcServiceManagerStub serviceStub, int processType) {
        this.host = host;
        this.settings = settings;
        this.httpEnabled = httpEnabled;
        this.lbsEnabled = lbsEnabled;
        this.serviceStub = serviceStub;
        this.processType = processType;
        // The app's default overwall config (app id 126, AppConfig2.platformId), answered by the
        // deferred manager until a loaded config replaces it.
        OverwallConfigManager.instance().registerAppId(126, new OverwallConfig(settings));
    }

    @Override
    public void onCreate() {
        host.log("AntibanService created, processType: " + processType);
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
