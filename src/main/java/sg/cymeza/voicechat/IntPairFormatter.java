package sg.cymeza.voicechat;

/** Formats two labelled int values as one string. */
public final class IntPairFormatter {
    private IntPairFormatter() {
    }

    public static String format(String label1, int value1, String label2, int value2) {
        return label1 + value1 + label2 + value2;
    }
}
