package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IGeneralConfig;

/**
 * General config with no entries: no tags, and "" for every key.
 */
public final class EmptyGeneralConfig extends IGeneralConfig {
    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final String getConfig(String key) {
        return "";
    }
}
