/*
 * Single-method callback that receives one value of type T.
 */
package sg.cymeza.voicechat;

public interface ValueCallback2<T> {
    void accept(T value);
}
