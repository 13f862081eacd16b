package sg.cymeza.voicechat;

import java.util.HashSet;

import sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/** When the server sends a new overwall config, refreshes the proxy config of every registered app. */
public final class ProxyUpdateListener extends IOverwallUpdateListener {
    private final ProxyWrapper wrapper;

    public ProxyUpdateListener(ProxyWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onUpdate(int configurationMask, int configSubId) {
        HashSet<Integer> appIds;
        synchronized (wrapper.channels) {
            appIds = new HashSet<>(wrapper.channels);
        }
        for (int appId : appIds) {
            wrapper.updateConfig(appId, true, OverwallConfigManager.instance().getOverwallConfigVersion(appId));
        }
    }
}
