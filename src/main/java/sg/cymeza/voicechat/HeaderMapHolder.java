package sg.cymeza.voicechat;

import java.util.Map;

/** A map of params that the stat SDK merges into the events it reports. */
public final class HeaderMapHolder {
    public final Map<String, String> headers;

    public HeaderMapHolder(Map<String, String> headers) {
        this.headers = headers;
    }
}
