/*
 * LRU cache of GroupInfo keyed by Long that reports each removed entry to its owning BoundedMap.
 */
package sg.cymeza.voicechat;

import android.util.LruCache;

import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;

public final class GroupInfoCache2 extends LruCache<Long, GroupInfo> {
    public final BoundedMap owner;

    public GroupInfoCache2(BoundedMap boundedMap, int maxSize) {
        super(maxSize);
        this.owner = boundedMap;
    }

    @Override // android.util.LruCache
    public final void entryRemoved(boolean evicted, Long key, GroupInfo oldValue, GroupInfo newValue) {
        BoundedMap.onEntryRemoved(this.owner, key, oldValue);
    }
}
