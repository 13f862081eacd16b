/*
 * Shared path separator and charset constants. Static initializers run in textual order, so UTF_8
 * is already set when the static block copies it into DEFAULT_CHARSET.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.nio.charset.Charset;

public final class FileConstants {
    public static final Charset DEFAULT_CHARSET;

    public static final String FILE_SEPARATOR = File.separator;
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    static {
        Charset charset = UTF_8;
        DEFAULT_CHARSET = charset;
    }
}
