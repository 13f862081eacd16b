/*
 * An LRU cache of at most 10 GroupInfo entries keyed by Long. Every removal, whether by eviction,
 * remove or replacement through put, is reported to BoundedMap.onEntryRemoved with the key and old
 * value.
 */
package sg.cymeza.voicechat;

import android.util.LruCache;

import sg.ixvalin.sdk.groupchat.datatype.GroupInfo;

public final class GroupInfoCache extends LruCache<Long, GroupInfo> {
    public final BoundedMap boundedMap;

    public GroupInfoCache(BoundedMap boundedMap) {
        super(10);
        this.boundedMap = boundedMap;
    }

    @Override
    public final void entryRemoved(boolean evicted, Long key, GroupInfo oldValue, GroupInfo newValue) {
        // The evicted flag and the new value are dropped, so BoundedMap sees evictions and
        // replacements alike.
        BoundedMap.onEntryRemoved(this.boundedMap, key, oldValue);
    }
}
