package sg.cymeza.voicechat;

/** Short counts such as "1.23K" and "12.3M"; see {@link FormatUtil#formatCount(long)}. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(long value) {
        return FormatUtil.formatCount(value);
    }

    public static String format(int value) {
        return FormatUtil.formatCount(value);
    }
}
