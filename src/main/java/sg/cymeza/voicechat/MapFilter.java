/*
 * Holds a map from string keys to inner maps. filterByKeys returns, for each outer key, an
 * unmodifiable set of the inner values whose inner keys appear in the collection. For example,
 * {"a": {1: "x", 2: "y"}} filtered by [1] gives {"a": {"x"}}.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MapFilter {
    public final Map mapping;

    public MapFilter(Map mapping) {
        this.mapping = mapping;
    }

    public final HashMap filterByKeys(Collection collection) {
        HashMap result = new HashMap();
        Map mapping = this.mapping;
        for (String key : (Set<String>) mapping.keySet()) {
            Set values;
            if (!mapping.containsKey(key)) {
                values = Collections.emptySet();
            } else {
                HashSet matched = new HashSet();
                // Each inner value must be a Map, and each matching entry's value must be a
                // String, or the casts throw.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) mapping.get(key)).entrySet()) {
                    if (collection.contains(entry.getKey())) {
                        matched.add((String) entry.getValue());
                    }
                }
                // Duplicate values collapse to one element, and the returned sets cannot be
                // changed although the outer HashMap can.
                values = Collections.unmodifiableSet(matched);
            }
            result.put(key, values);
        }
        return result;
    }
}
