/*
 * Two string-building helpers; appendAndGet also changes the builder passed in, leaving the number
 * and suffix appended to it.
 */
package sg.cymeza.voicechat;

public final class StringBuilderUtils3 {

    public static String appendAndGet(StringBuilder sb, long number, String suffix) {
        sb.append(number);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String initial) {
        return new StringBuilder().append(initial);
    }
}
