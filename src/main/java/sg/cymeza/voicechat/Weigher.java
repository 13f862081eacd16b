/*
 * Generic callback returning an integer weight for a key and value pair.
 */
package sg.cymeza.voicechat;

public interface Weigher<K, V> {
	int weigh(K key, V value);
}
