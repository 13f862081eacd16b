/*
 * Generic no-argument provider of a value of type T.
 */
package sg.cymeza.voicechat;

public interface Supplier<T> {
    T get();
}
