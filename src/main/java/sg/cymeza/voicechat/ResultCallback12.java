/*
 * Generic one-method callback that receives a single value of type T.
 */
package sg.cymeza.voicechat;

public interface ResultCallback12<T> {
    void callback(T value);
}
