package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.Closeable;

public final class IoUtils {
    /**
     * A null argument is accepted, and any IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
