/*
 * Mutable holder of an index, an int key and a value; toString prints all three.
 */
package sg.cymeza.voicechat;

public final class MapCursor<VType> {
    public int index;
    public int key;
    public VType value;

    @Override
    public final String toString() {
        return "[cursor, index: " + this.index + ", key: " + this.key + ", value: " + this.value + "]";
    }
}
