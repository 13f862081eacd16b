/*
 * Holds a LinkedHashMap of listeners, a Callback interface for index and item-load events, and an
 * inner Flag class.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ListenerRegistry5 {
    public final LinkedHashMap listeners = new LinkedHashMap<>();
    public final boolean enabled = true;

    public interface Callback {

        void onIndexChanged(int adapterIndex);

        void onItemsLoaded(ArrayList entries);

    }

    public final class Flag {

        public boolean active;

        // 无参构造不可用
        public Flag() {
            // throw null raises a NullPointerException, so a Flag must be built with the int
            // constructor.
            throw null;
        }

        public Flag(int i) {
        }
    }
}
