/*
 * Holds a mutable index and long value; toString joins them with literal labels through
 * StringBuilderHelper.
 */
package sg.cymeza.voicechat;

public final class CursorPosition2 {

    public int index;

    public long value;

    @Override
    public final String toString() {
        StringBuilder cursor = new StringBuilder("[cursor, index: ");
        return StringBuilderHelper.appendAndGet(
                cursor.append(index).append(", value: "), value, "]");
    }

}
