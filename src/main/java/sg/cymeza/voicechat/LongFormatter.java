package sg.cymeza.voicechat;

/**
 * Joins a label, a long value, a second label and an int value into one log text, with no
 * separators added: ("setCurrentRoom:", 12, ",", 1) gives "setCurrentRoom:12,1".
 */
public final class LongFormatter {
    public static String format(String label1, long value1, String label2, int value2) {
        return label1 + value1 + label2 + value2;
    }
}
