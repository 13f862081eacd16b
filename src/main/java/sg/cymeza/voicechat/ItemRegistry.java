/*
 * Holds one shared registry of items plus a volatile last-updated time, created lazily with an
 * empty list when RegistryHolder is first used.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class ItemRegistry {
    public List<RegistryItem> items;
    public volatile long lastUpdated;

    public static final class RegistryHolder {
        public static final ItemRegistry INSTANCE;

        static {
            ItemRegistry registry = new ItemRegistry();
            registry.items = new ArrayList<>();
            INSTANCE = registry;
        }
    }

    public static final class RegistryItem {
        public int count;
        public String name;
        public String key;
        public int position;

        public RegistryItem() {
            // New items start at position -1 rather than 0.
            this.position = -1;
        }
    }
}
