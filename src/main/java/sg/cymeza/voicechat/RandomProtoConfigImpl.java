package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.IRandomProtoConfig;

/**
 * Default random-proto config: switch 0, no tags and a redundancy range of 0..0 bytes, so the LBS
 * login adds no random bytes until a loaded config says otherwise.
 */
public final class RandomProtoConfigImpl extends IRandomProtoConfig {
    @Override
    public final int getMax() {
        return 0;
    }

    @Override
    public final int getMin() {
        return 0;
    }

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }
}
