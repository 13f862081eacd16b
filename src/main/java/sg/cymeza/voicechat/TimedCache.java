package sg.cymeza.voicechat;

import java.util.LinkedList;

import sg.ixvalin.sdk.groupchat.datatype.SimpleGroupInfo;

/** A group list kept in display order, with the time it was last updated and how long it stays fresh. */
public final class TimedCache {
    public final long expireMs;
    public long updateTime;
    public final LinkedList<SimpleGroupInfo> groups = new LinkedList<>();

    public TimedCache(long expireMs) {
        this.expireMs = expireMs;
    }
}
