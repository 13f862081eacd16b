/*
 * Reads every row of the FlagLoader's content URI into a map from column 0 to column 1, closing
 * the cursor on every path that obtains one.
 */
package sg.cymeza.voicechat;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ContentQueryLoader {
    public FlagLoader source;

    public final Object queryAll() {
        FlagLoader flagLoader = this.source;
        Cursor cursor = flagLoader.resolver.query(flagLoader.uri, FlagLoader.columns, null, null, null);
        // A null cursor or zero rows both yield an immutable empty map.
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use the compact map; larger counts get a HashMap with load factor 1,
            // so it holds count entries without resizing.
            Map map = count <= 256 ? new CompactArrayMap(count) : new HashMap(count, 1.0f);
            while (cursor.moveToNext()) {
                // A repeated key keeps the value of the later row.
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            cursor.close();
        }
    }
}
