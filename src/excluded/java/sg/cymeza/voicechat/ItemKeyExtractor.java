/*
 * Casts the value to SizedItem and returns its size as the int key.
 */
package sg.cymeza.voicechat;

public final class ItemKeyExtractor implements ToIntConverter {
    @Override
    public final int toInt(Object value) {
        return ((SizedItem) value).getSize();
    }
}
