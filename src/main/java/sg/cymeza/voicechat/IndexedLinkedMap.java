/*
 * Ordered map that keeps a HashMap from each key to its chain node beside the superclass's linked
 * entries, so findEntry is a hash lookup instead of a walk. put links each new key after the
 * current head, which makes head the newest entry and tail the oldest. For a key that is already
 * present, put leaves the entry untouched.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class IndexedLinkedMap<K, V> extends OrderedEntryMap<K, V> {
   public final HashMap<K, OrderedEntryMap.Node<K, V>> nodeIndex = new HashMap<>();

   @Override
   public final V remove(final K key) {
      V removed = super.remove(key);
      // Dropping the key here keeps findEntry in step with the chain after a removal, so it
      // returns null for that key afterwards.
      this.nodeIndex.remove(key);
      return removed;
   }

   @Override
   public final V put(final K key, final V value) {
      OrderedEntryMap.Node<K, V> existing = this.findEntry(key);
      if (existing != null) {
         // The stored value is kept, not replaced: put("a", 1) followed by put("a", 2) returns 1,
         // and the entry still holds 1.
         return existing.value;
      } else {
         HashMap<K, OrderedEntryMap.Node<K, V>> nodeIndex = this.nodeIndex;
         OrderedEntryMap.Node<K, V> node = new OrderedEntryMap.Node<>(key, value);
         this.size++;
         OrderedEntryMap.Node<K, V> last = this.head;
         // An empty chain makes the new node both tail and head; otherwise it is linked in both
         // directions after the old head.
         if (last == null) {
            this.tail = node;
         } else {
            last.next = node;
            node.previous = last;
         }

         this.head = node;
         nodeIndex.put(key, node);
         return null;
      }
   }

   @Override
   public final OrderedEntryMap.Node<K, V> findEntry(final K key) {
      return this.nodeIndex.get(key);
   }
}
