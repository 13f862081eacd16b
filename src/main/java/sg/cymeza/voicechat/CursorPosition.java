/*
 * Mutable index/value pair; toString prints the index first, so index 2 and value 5 give "[cursor,
 * index: 2, value: 5]".
 */
package sg.cymeza.voicechat;

public final class CursorPosition {
    public int value;
    public int index;

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[cursor, ");
        stringBuilder.append("index: ").append(this.index);
        stringBuilder.append(", ");
        stringBuilder.append("value: ").append(this.value).append("]");
        return stringBuilder.toString();
    }
}
