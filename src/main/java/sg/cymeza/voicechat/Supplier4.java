/*
 * Supplier that returns a value of type T on each get call.
 */
package sg.cymeza.voicechat;

public interface Supplier4<T> {
    T get();
}
