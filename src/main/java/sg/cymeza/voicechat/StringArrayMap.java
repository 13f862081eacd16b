/*
 * TagMap backed by an Android ArrayMap; createEmpty builds one over a new, empty map.
 */
package sg.cymeza.voicechat;

import android.util.ArrayMap;

public final class StringArrayMap extends TagMap {
    public StringArrayMap(ArrayMap arrayMap) {
        super(arrayMap);
    }

    public static StringArrayMap createEmpty() {
        return new StringArrayMap(new ArrayMap());
    }
}
