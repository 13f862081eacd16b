/*
 * Contract for building an item map from a file trie and two time values, listing cache file
 * entries, and returning a duration source.
 */
package sg.cymeza.voicechat;

import java.util.LinkedHashMap;
import java.util.List;

public interface ItemProvider {
    LinkedHashMap buildItemMap(FileMirrorTrie trie, TimeSnapshot since, TimestampRecord newRecord);

    List<CacheFileEntry> getItems();

    ModeAwareDuration getSource();
}
