package sg.cymeza.voicechat;

/**
 * Log-line helper. (The rest of this class was a copy of Facebook SDK and transport-runtime
 * internals that nothing in the app calls.)
 */
public final class DatabaseCursorMapper {
    /**
     * ("id", 3, "=", 42L) gives "id3=42".
     */
    public static StringBuilder buildSummary(String prefix, int number, String separator, long value) {
        return new StringBuilder(prefix).append(number).append(separator).append(value);
    }
}
