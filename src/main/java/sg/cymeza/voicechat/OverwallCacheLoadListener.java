package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallCacheListener;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

/** Takes the overwall config version into the session stats once the cached config is loaded. */
public final class OverwallCacheLoadListener extends IOverwallCacheListener {
    public final SessionStatManager stats;

    public OverwallCacheLoadListener(SessionStatManager sessionStatManager) {
        this.stats = sessionStatManager;
    }

    @Override
    public final void onCacheLoaded() {
        int version = OverwallConfigManager.instance().getOverwallConfigVersion(AppConfig2.getInstance().platformId);
        this.stats.owConfigVersion = version;
    }
}
