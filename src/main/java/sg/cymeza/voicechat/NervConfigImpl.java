package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;

import sg.cymeza.voicechat.overwall.config.HttpWrapper;
import sg.cymeza.voicechat.overwall.config.INervChannelConfig;
import sg.cymeza.voicechat.overwall.config.INervConfig;
import sg.cymeza.voicechat.overwall.config.INervLbs;
import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;

/**
 * Default nerv config: switch 0, no tags, no channels and no filters. There is no nerv LBS, http
 * disguise or padding (null); the readers only reach the http wrapper through a filter entry, and
 * check the padding for null.
 */
public final class NervConfigImpl extends INervConfig {
    public final ArrayList<INervChannelConfig> channelConfig = new ArrayList<>();
    public final HashMap<Integer, HashMap<String, Boolean>> filter = new HashMap<>();

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final INervLbs getLbs() {
        return null;
    }

    @Override
    public final ArrayList<INervChannelConfig> getChannelConfig() {
        return this.channelConfig;
    }

    @Override
    public final HttpWrapper getHttpWrapper() {
        return null;
    }

    @Override
    public final IProtoPaddingConfig getPadding() {
        return null;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final HashMap<Integer, HashMap<String, Boolean>> getFilter() {
        return this.filter;
    }
}
