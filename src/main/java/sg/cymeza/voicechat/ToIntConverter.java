/*
 * Converts a value of type V to an int.
 */
package sg.cymeza.voicechat;

public interface ToIntConverter<V> {
    int toInt(V value);
}
