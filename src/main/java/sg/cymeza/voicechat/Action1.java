/*
 * Callback that takes one value of type T and returns nothing.
 */
package sg.cymeza.voicechat;

public interface Action1<T> {
    void call(T t);
}
