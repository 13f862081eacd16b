/*
 * Mutable holder of three ints; for index 2, key 5 and value 9, toString gives "[cursor, index: 2,
 * key: 5, value: 9]".
 */
package sg.cymeza.voicechat;

public final class CursorPosition3 {
    public int index;
    public int key;
    public int value;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[cursor, index: ").append(this.index)
                .append(", key: ").append(this.key)
                .append(", value: ").append(this.value)
                .append("]");
        return builder.toString();
    }
}
