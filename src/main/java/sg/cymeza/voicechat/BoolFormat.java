package sg.cymeza.voicechat;

/** Formats a log label followed by a boolean value. */
public final class BoolFormat {
    private BoolFormat() {
    }

    public static String format(String label, boolean value) {
        return label + value;
    }
}
