package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IWebProxyConfig;

/**
 * Default web proxy config: switch 0, no tags and a white list that starts empty. getWhiteList
 * returns the live list.
 */
public final class WebProxyConfigImpl extends IWebProxyConfig {
    public final ArrayList<String> whiteList = new ArrayList<>();

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final ArrayList<String> getWhiteList() {
        return this.whiteList;
    }
}
