/*
 * Exposes MapBase through java.util.Map. The entry, key and value views are each created lazily in
 * one shared MapAdapter and cached there, so repeated calls return the same view object. The copy
 * constructor copies the source's storage arrays directly when this map is empty, and otherwise
 * inserts entries one at a time.
 */
package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class SimpleArrayMap<K, V> extends MapBase<K, V> implements Map<K, V> {
   /**
    * Created on the first view request and reused by entrySet, keySet and values.
    */
   public MapAdapter collectionHelper;

   public SimpleArrayMap() {
   }

   public SimpleArrayMap(SimpleArrayMap other) {
      super();
      if (other != null) {
         int otherCount = other.count;
         // Capacity is reserved before copying, so the arraycopy calls below have room.
         this.ensureCapacity(this.count + otherCount);
         int count = this.count;
         // With no existing entries, the source's hash and slot arrays are copied as they are,
         // keeping its layout.
         if (count == 0) {
            if (otherCount > 0) {
               System.arraycopy(other.hashes, 0, this.hashes, 0, otherCount);
               // Each entry uses two slots in the array. Example: 3 entries copy 6 slots.
               System.arraycopy(other.array, 0, this.array, 0, otherCount << 1);
               this.count = otherCount;
            }
         } else {
            // With existing entries, each pair is inserted through put instead of being copied in
            // bulk.
            for(int i = 0; i < otherCount; ++i) {
               this.put((K)other.keyAt(i), (V)other.valueAt(i));
            }
         }

      }
   }

   @Override
   public final Set<Map.Entry<K, V>> entrySet() {
      // The view is created once and kept in the MapAdapter for later calls.
      if (this.collectionHelper == null) {
         this.collectionHelper = new MapAdapter(this);
      }

      MapAdapter helper = this.collectionHelper;
      if (helper.entrySetView == null) {
         helper.entrySetView = helper.new EntrySet();
      }

      return helper.entrySetView;
   }

   @Override
   public final Set<K> keySet() {
      if (this.collectionHelper == null) {
         this.collectionHelper = new MapAdapter(this);
      }

      MapAdapter helper = this.collectionHelper;
      if (helper.keySetView == null) {
         helper.keySetView = helper.new KeySet();
      }

      return helper.keySetView;
   }

   @Override
   public final void putAll(Map<? extends K, ? extends V> map) {
      int count = this.count;
      // Room is reserved for the current count plus the incoming size. Example: 4 existing entries
      // and 3 incoming reserve 7.
      this.ensureCapacity(map.size() + count);
      for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
         this.put(entry.getKey(), entry.getValue());
      }

   }

   @Override
   public final Collection<V> values() {
      if (this.collectionHelper == null) {
         this.collectionHelper = new MapAdapter(this);
      }

      MapAdapter helper = this.collectionHelper;
      if (helper.valuesView == null) {
         helper.valuesView = helper.new ValuesCollection();
      }

      return helper.valuesView;
   }

   public SimpleArrayMap(int capacity) {
      super(capacity);
   }
}
