package sg.cymeza.voicechat;

/** Builds a tag from a prefix and a value. */
public final class TagGenerator {
    private TagGenerator() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
