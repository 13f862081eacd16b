/*
 * Single-method callback that receives one value of type T.
 */
package sg.cymeza.voicechat;

public interface ValueConsumer<T> {
    void accept(T response);
}
