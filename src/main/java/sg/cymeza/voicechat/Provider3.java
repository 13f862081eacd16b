/*
 * Declares one get method that supplies a value of type T.
 */
package sg.cymeza.voicechat;

public interface Provider3<T> {
    T get();
}
