package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IFcmConfig;

/**
 * FCM config whose switch a subclass gives; no tags and no senders.
 */
public abstract class SwitchSource extends IFcmConfig {
    public final ArrayList<String> sender = new ArrayList<>();

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final ArrayList<String> getSender() {
        return this.sender;
    }
}
