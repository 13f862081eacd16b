/*
 * Generic single-method interface whose get returns a value of type T.
 */
package sg.cymeza.voicechat;

public interface ValueGetter<T> {
    public T get();
}
