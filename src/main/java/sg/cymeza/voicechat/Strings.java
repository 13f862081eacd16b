package sg.cymeza.voicechat;

/** Joins a message prefix and a value into one string. */
public final class Strings {
    private Strings() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
