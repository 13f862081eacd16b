/*
 * Generic no-argument source of a value of type T, returned by get.
 */
package sg.cymeza.voicechat;

public interface Supplier3<T> {
    T get();
}
