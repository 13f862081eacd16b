package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.Reader;

public final class IoUtils {
    /**
     * A null reader is accepted, and any IOException from close is swallowed.
     */
    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
