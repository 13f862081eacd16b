/*
 * A generic one-argument callback that returns nothing.
 */
package sg.cymeza.voicechat;

public interface ValueConsumer3<T> {
    void accept(T val);
}
