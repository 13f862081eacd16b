/*
 * Appends the map's string form and one character to the builder, then returns the builder's full
 * text.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class StringBuilderHelper2 {
    public static String buildString(StringBuilder sb, Map map, char c) {
        sb.append(map);
        sb.append(c);
        return sb.toString();
    }
}
