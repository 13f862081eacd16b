package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.OwUrl;

/**
 * Default websocket config: switch 0 (the websocket link stays off), no tags and no URLs.
 */
public final class WebSocketConfigImpl extends IWebSocketConfig {
    public final ArrayList<OwUrl> urls = new ArrayList<>();

    @Override
    public final int getSwitch() {
        return 0;
    }

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final ArrayList<OwUrl> getUrls() {
        return this.urls;
    }
}
