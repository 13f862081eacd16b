package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IDomainWhiteListConfig;

/**
 * Domain white list held in blockedList (empty until set); getWhiteList returns that same list.
 * No tags.
 */
public class DomainWhiteListConfigImpl extends IDomainWhiteListConfig {
    public ArrayList<String> blockedList = new ArrayList<>();

    @Override
    public final String getTags() {
        return "";
    }

    @Override
    public final ArrayList<String> getWhiteList() {
        return this.blockedList;
    }
}
