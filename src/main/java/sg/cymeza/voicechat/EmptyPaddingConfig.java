/*
 * An IProtoPaddingConfig that returns fixed defaults: every isSupport flag is false, switch and
 * both lengths are 0, identity and tags are constant, and the three URI lists start empty.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;

public final class EmptyPaddingConfig extends IProtoPaddingConfig {
    /**
     * The getters hand out these live lists, not copies, so a caller that adds to one changes what
     * every later call returns.
     */
    public final ArrayList<String> tailUris = new ArrayList<>();
    public final ArrayList<String> headUris = new ArrayList<>();
    public final ArrayList<String> paddingFakeUris = new ArrayList<>();

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public ArrayList<String> getHeadUris() {
        return this.headUris;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public String getIdentity() {
        return "";
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public int getMaxLen() {
        return 0;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public int getMinLen() {
        return 0;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public ArrayList<String> getPaddingFakeUris() {
        return this.paddingFakeUris;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public int getSwitch() {
        return 0;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public String getTags() {
        return "";
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public ArrayList<String> getTailUris() {
        return this.tailUris;
    }

    /**
     * All six isSupport methods return false, so this configuration marks no transport as
     * supported.
     */
    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public boolean isSupportHttp() {
        return false;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public boolean isSupportHttpStreaming() {
        return false;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public boolean isSupportTcp() {
        return false;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public boolean isSupportTls() {
        return false;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public boolean isSupportUdp() {
        return false;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig
    public boolean isSupportWss() {
        return false;
    }
}
