package sg.cymeza.voicechat;

/**
 * Read once when the class loads, so later changes to the property are not seen.
 */
public final class LineSeparators {
    /**
     * The system line separator, as obtained by the system property line.separator.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
