/*
 * LinkedHashMap that evicts its eldest entry once it fills up. The size, key, value and entry
 * views go through public accessor methods that call the LinkedHashMap versions, so both routes
 * give the same views.
 */
package sg.cymeza.voicechat.apm.common;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import sg.cymeza.voicechat.ApmLruCache;

public final class LruCacheMap extends LinkedHashMap<Object, Object> {
   /**
    * Stored as given; none of this class's methods read it.
    */
   final ApmLruCache owner;

   /**
    * With accessOrder true, get() moves an entry to the end, so eviction drops the least recently
    * used entry rather than the first inserted.
    */
   public LruCacheMap(ApmLruCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
      super(initialCapacity, loadFactor, accessOrder);
      this.owner = owner;
   }

   public final Set<Map.Entry<Object, Object>> entrySet() {
      return this.getEntries();
   }

   public Set getEntries() {
      return super.entrySet();
   }

   public Set getKeys() {
      return super.keySet();
   }

   public int getSize() {
      return super.size();
   }

   public Collection getValues() {
      return super.values();
   }

   public final Set<Object> keySet() {
      return this.getKeys();
   }

   /**
    * The check runs after each insertion, so the 512th put evicts one entry and the map settles at
    * 511 entries.
    */
   public boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
      // 条目数达到 512 时淘汰最旧的条目
      return this.size() >= 512;
   }

   public final int size() {
      return this.getSize();
   }

   public final Collection<Object> values() {
      return this.getValues();
   }
}
