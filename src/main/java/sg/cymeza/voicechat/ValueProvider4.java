/*
 * A generic supplier whose single get method returns a T.
 */
package sg.cymeza.voicechat;

public interface ValueProvider4<T> {
    T get();
}
