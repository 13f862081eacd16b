package sg.cymeza.voicechat;

import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;

/** The recently used group infos (at most 10); each entry expires expireMs after its last put. */
public final class BoundedMap {
    public final long expireMs;
    public final Listener listener;
    public final GroupInfoCache entries;
    public final SortedLongObjectMap<ExpireTask> timers = new SortedLongObjectMap<>();

    public interface Listener {
    }

    public BoundedMap(long expireMs, Listener listener) {
        this.expireMs = expireMs;
        this.listener = listener;
        this.entries = new GroupInfoCache(this);
    }

    /** An entry left the cache (evicted, expired or replaced): its pending expiry goes with it. */
    public static void onEntryRemoved(BoundedMap map, Long key, GroupInfo oldValue) {
        if (key == null) {
            return;
        }
        ExpireTask timer = map.timers.get(key);
        if (timer != null) {
            ImHandlerUtils.removeTask(timer);
            map.timers.remove(key);
        }
    }

    /** Drops its group from the cache when it runs. */
    public final class ExpireTask implements Runnable {
        public final long groupId;

        public ExpireTask(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void run() {
            LogFacade.info("imsdk-group", "LruGroupInfoCache#expire: gId = " + groupId);
            timers.remove(groupId);
            entries.remove(groupId);
        }
    }
}
