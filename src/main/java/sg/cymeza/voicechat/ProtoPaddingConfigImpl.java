package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;

/**
 * The padding config the default overwall config builds with the Titan settings. No setting is
 * named for it, so padding is off: switch 0, no transport, lengths 0, no head, tail or fake URIs,
 * no identity or tags. The lists are returned live.
 */
public final class ProtoPaddingConfigImpl extends IProtoPaddingConfig {
    public ChatConfig settings;
    public final ArrayList<String> headUris = new ArrayList<>();
    public final ArrayList<String> paddingFakeUris = new ArrayList<>();
    public final ArrayList<String> tailUris = new ArrayList<>();

    @Override
    public final String getIdentity() {
        return "";
    }

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final boolean isSupportTcp() {
        return false;
    }

    @Override
    public final boolean isSupportTls() {
        return false;
    }

    @Override
    public final boolean isSupportHttp() {
        return false;
    }

    @Override
    public final boolean isSupportWss() {
        return false;
    }

    @Override
    public final boolean isSupportHttpStreaming() {
        return false;
    }

    @Override
    public final boolean isSupportUdp() {
        return false;
    }

    @Override
    public final int getMinLen() {
        return 0;
    }

    @Override
    public final int getMaxLen() {
        return 0;
    }

    @Override
    public final ArrayList<String> getHeadUris() {
        return this.headUris;
    }

    @Override
    public final ArrayList<String> getPaddingFakeUris() {
        return this.paddingFakeUris;
    }

    @Override
    public final ArrayList<String> getTailUris() {
        return this.tailUris;
    }

    @Override
    public final String getTags() {
        return "";
    }
}
