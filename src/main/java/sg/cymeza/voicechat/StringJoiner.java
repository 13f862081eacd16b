/*
 * Concatenates a prefix, an int in decimal and a tail; ("id=", 5, ";") gives "id=5;".
 */
package sg.cymeza.voicechat;

public final class StringJoiner {

    public static String joinWithInt(String prefix, int value, String tail) {
        return new StringBuilder(prefix)
                .append(value)
                .append(tail)
                .toString();
    }
}
