package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IExpireConfig;

/**
 * Default expire config: switch 0, no tags and no expiry time (0).
 */
public final class ExpireConfigImpl extends IExpireConfig {
    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final long getExpire() {
        return 0;
    }
}
