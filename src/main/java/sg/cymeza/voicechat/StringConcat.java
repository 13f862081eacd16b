package sg.cymeza.voicechat;

/**
 * Joins three strings in a new StringBuilder. A null first argument throws, and a null later one
 * appends "null".
 */
public final class StringConcat {
    public static StringBuilder concat(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }
}
