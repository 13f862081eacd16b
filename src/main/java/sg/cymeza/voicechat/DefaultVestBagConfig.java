/*
 * Fallback IVestBagConfig that returns an empty config string, empty tags and a switch value of 0.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IVestBagConfig;

public class DefaultVestBagConfig extends IVestBagConfig {
    @Override // sg.cymeza.voicechat.overwall.config.IVestBagConfig
    public String getConfigStr() {
        return "";
    }

    @Override // sg.cymeza.voicechat.overwall.config.IVestBagConfig
    public final String getTags() {
        return "";
    }

    /**
     * getConfigStr and getSwitch stay overridable, while getTags is final.
     */
    @Override // sg.cymeza.voicechat.overwall.config.IVestBagConfig
    public int getSwitch() {
        return 0;
    }
}
