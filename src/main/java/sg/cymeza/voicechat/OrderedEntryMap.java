/*
 * Insertion-ordered key-value list built from doubly linked Node entries, with linear lookup by
 * equals. put appends new keys at the newest end and leaves existing values alone. remove unlinks
 * a node only after telling every registered iterator about it, so iterators in progress can move
 * their positions off the removed entry. Iterators handed out by iterator() are kept in a
 * WeakHashMap, so they stop receiving removal notices once nothing else holds them.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Read-only entry with link fields; equality and hash use both key and value, and equals only
     * matches other Node objects.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public Node<K, V> previous;
        public Node<K, V> next;
        public final V value;
        public final K key;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final K getKey() {
            return this.key;
        }

        @Override
        public final V getValue() {
            return this.value;
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Node)) {
                return false;
            }
            Node<?, ?> node = (Node<?, ?>) o;
            return this.key.equals(node.key) && this.value.equals(node.value);
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }

        @Override
        public final V setValue(V value) {
            // Entries are read-only; a value changes only by removing the key and putting it
            // again.
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }

    public interface RemovalListener<K, V> {
        void onEntryRemoved(Node<K, V> node);
    }

    /**
     * Walks from nextEntry up to and including last; subclasses pick the direction by defining
     * advance and retreat.
     */
    public static abstract class EntryIterator<K, V> implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        public Node<K, V> last;
        public Node<K, V> nextEntry;

        public EntryIterator(Node<K, V> start, Node<K, V> end) {
            this.last = end;
            this.nextEntry = start;
        }

        public abstract Node<K, V> advance(Node<K, V> node);

        public abstract Node<K, V> retreat(Node<K, V> node);

        @Override
        public final boolean hasNext() {
            return this.nextEntry != null;
        }

        /**
         * Runs before the map unlinks the entry, so its links are still valid for advance and
         * retreat. Example with A, B, C, nextEntry B and last C: removing B moves nextEntry to C;
         * removing C instead moves last back to B, so B is the final entry returned.
         */
        @Override
        public final void onEntryRemoved(Node<K, V> entry) {
            Node<K, V> end = this.last;
            Node<K, V> following = null;
            // The removed node is the only one left to visit, so iteration ends.
            if (end == entry && entry == this.nextEntry) {
                this.nextEntry = null;
                this.last = null;
            }

            Node<K, V> currentLast = this.last;
            if (currentLast == entry) {
                this.last = this.retreat(currentLast);
            }

            Node<K, V> pending = this.nextEntry;
            if (pending == entry) {
                Node<K, V> newLast = this.last;
                // A successor is taken only while last still marks a node to stop at; otherwise
                // nextEntry becomes null and the walk ends.
                if (pending != newLast && newLast != null) {
                    following = this.advance(pending);
                }

                this.nextEntry = following;
            }
        }

        @Override
        public final Map.Entry<K, V> next() {
            Node<K, V> following;
            Node<K, V> current = this.nextEntry;
            Node<K, V> end = this.last;
            // Reaching last ends the walk, so nodes appended after the iterator was made are not
            // returned.
            if (current == end || end == null) {
                following = null;
            } else {
                following = this.advance(current);
            }

            this.nextEntry = following;
            return current;
        }
    }

    /**
     * Oldest-to-newest walk along next links.
     */
    public static final class AscendingIterator<K, V> extends EntryIterator<K, V> {
        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public final Node<K, V> advance(Node<K, V> node) {
            return node.next;
        }

        @Override
        public final Node<K, V> retreat(Node<K, V> node) {
            return node.previous;
        }
    }

    /**
     * Newest-to-oldest walk along previous links, between start and end nodes given by the caller.
     */
    public static final class DescendingIterator<K, V> extends EntryIterator<K, V> {
        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override
        public final Node<K, V> advance(Node<K, V> node) {
            return node.previous;
        }

        @Override
        public final Node<K, V> retreat(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Iterator over the live list that reads tail and next links at each step, so entries added
     * later are still reached.
     */
    public final class LiveIterator implements Iterator<Map.Entry<K, V>>, RemovalListener<K, V> {
        public Node<K, V> current;
        public boolean atStart = true;

        @Override
        public final boolean hasNext() {
            if (this.atStart) {
                return OrderedEntryMap.this.tail != null;
            }
            Node<K, V> node = this.current;
            return node != null && node.next != null;
        }

        @Override
        public final void onEntryRemoved(Node<K, V> node) {
            // Steps back to the predecessor so the next call returns the removed node's successor;
            // with no predecessor it restarts at the current tail.
            if (node == this.current) {
                this.current = node.previous;
                this.atStart = this.current == null;
            }
        }

        @Override
        public final Map.Entry<K, V> next() {
            Node<K, V> node;
            if (this.atStart) {
                this.atStart = false;
                node = OrderedEntryMap.this.tail;
            } else {
                Node<K, V> currentNode = this.current;
                node = currentNode != null ? currentNode.next : null;
            }
            this.current = node;
            return this.current;
        }
    }


    /**
     * Weak keys let unreferenced iterators drop out without explicit unregistering.
     */
    public final WeakHashMap<RemovalListener<K, V>, Boolean> activeIterators = new WeakHashMap<RemovalListener<K, V>, Boolean>();

    // first entry in insertion order
    public Node<K, V> tail;
    // most recently added entry
    public Node<K, V> head;

    public int size = 0;

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        }
        if (!(that instanceof OrderedEntryMap)) {
            return false;
        }
        OrderedEntryMap thatMap = (OrderedEntryMap) that;
        // Different sizes fail fast; otherwise entries are compared pairwise in order, so the same
        // pairs in another order are not equal.
        if (this.size != thatMap.size) {
            return false;
        }

        Iterator<Map.Entry<K, V>> iterator = this.iterator();
        Iterator<Map.Entry<K, V>> otherIterator = thatMap.iterator();
        while (iterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            Object otherEntry = otherIterator.next();
            if (entry == null ? otherEntry != null : !entry.equals(otherEntry)) {
                return false;
            }
        }
        // Both iterators must run out together.
        return !iterator.hasNext() && !otherIterator.hasNext();
    }




    @Override
    public final int hashCode() {
        // Sums entry hashes, so the result ignores order even though equals does not.
        Iterator<Map.Entry<K, V>> iterator = iterator();
        int i = 0;
        while (iterator.hasNext()) {
            i += iterator.next().hashCode();
        }
        return i;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(this.tail, this.head);
        // Registered so removals during the walk adjust it; toString, equals and hashCode register
        // their iterators the same way.
        this.activeIterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // keeps the existing value when the key is already present
    public V put(K key, V value) {
        // Example: put("a", 1) returns null and appends; a later put("a", 2) returns 1 and the
        // stored value stays 1.
        Node<K, V> node = findEntry(key);
        if (node != null) {
            return node.value;
        } else {
            Node<K, V> newNode = new Node<>(key, value);
            this.size++;
            Node<K, V> lastNode = this.head;
            // Empty list: the new node becomes both ends.
            if (lastNode == null) {
                this.tail = newNode;
            } else {
                lastNode.next = newNode;
                newNode.previous = lastNode;
            }
            this.head = newNode;
            return null;
        }
    }

    public V remove(K key) {
        Node<K, V> node = findEntry(key);
        if (node == null) {
            return null;
        } else {
            this.size--;
            // Listeners are told before unlinking, while node.previous and node.next still hold
            // its neighbours.
            if (!activeIterators.isEmpty()) {
                Iterator<RemovalListener<K, V>> it = this.activeIterators.keySet().iterator();
                while (it.hasNext()) {
                    it.next().onEntryRemoved(node);
                }
            }
            Node<K, V> before = node.previous;
            Node<K, V> after = node.next;
            if (before != null) {
                before.next = after;
            } else {
                this.tail = after;
            }
            if (node.next != null) {
                node.next.previous = before;
            } else {
                this.head = before;
            }
            // Cleared links keep the detached node from pointing back into the list.
            node.next = null;
            node.previous = null;
            return node.value;
        }
    }

    /**
     * Linear scan from the oldest entry using key.equals; returns null when no key matches.
     */
    public Node<K, V> findEntry(K key) {
        Node<K, V> node = this.tail;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }
}
