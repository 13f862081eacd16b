package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallCacheListener;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/** Once the overwall config of an app is loaded from cache, pushes its proxy config to the proxy library. */
public final class ProxyCacheLoadListener extends IOverwallCacheListener {
    private final ProxyWrapper wrapper;
    private final int appId;

    public ProxyCacheLoadListener(ProxyWrapper wrapper, int appId) {
        this.wrapper = wrapper;
        this.appId = appId;
    }

    @Override
    public void onCacheLoaded() {
        wrapper.updateConfig(appId, false, OverwallConfigManager.instance().getOverwallConfigVersion(appId));
    }
}
