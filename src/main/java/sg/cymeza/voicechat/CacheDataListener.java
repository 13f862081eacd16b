/*
 * Callback contract for changes to a set of AbsCacheData items keyed by int: additions, removals,
 * and updates that may also carry removals in the same call.
 */
package sg.cymeza.voicechat;

import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;

public interface CacheDataListener<T extends AbsCacheData> {
    void onItemsAdded(Map<Integer, T> added);

    void onItemsRemoved(Set<Integer> removed);

    void onItemsUpdated(Map<Integer, T> updated, Set<Integer> removed);
}
