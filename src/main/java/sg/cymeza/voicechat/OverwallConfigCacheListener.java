/*
 * When the overwall config cache finishes loading, reports to the owning ProxyWrapper the config
 * type, a true flag and the version read from OverwallConfigManager.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IOverwallCacheListener;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

public final class OverwallConfigCacheListener extends IOverwallCacheListener {
    public final ProxyWrapper owner;
    public final int configType;

    public OverwallConfigCacheListener(ProxyWrapper owner, int configType) {
        super();
        this.owner = owner;
        this.configType = configType;
    }

    @Override
    public final void onCacheLoaded() {
        OverwallConfigManager manager = OverwallConfigManager.instance();
        int configType = this.configType;
        // The version number is kept in the upper 16 bits
        int version = manager.getOverwallConfigVersion(configType) >> 16;
        // For example, a stored value of 0x00030005 gives version 3. The shift is signed, so a
        // negative stored value gives a negative version.
        owner.updateConfig(configType, true, version);
    }
}
