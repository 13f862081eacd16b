package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IWebviewConfig;

/**
 * Default webview config: switch 0, no tags and a white list that starts empty. getWhiteList returns
 * the live list.
 */
public final class WebviewConfigImpl extends IWebviewConfig {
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
