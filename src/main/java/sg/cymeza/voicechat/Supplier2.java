/*
 * Generic supplier interface that returns a value of type T.
 */
package sg.cymeza.voicechat;

public interface Supplier2<T> {

    T get();
}
