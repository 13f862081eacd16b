/*
 * Generic contract that returns a value of type V from get.
 */
package sg.cymeza.voicechat;

public interface ValueProvider3<V> {
    V get();
}
