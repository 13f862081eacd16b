package sg.cymeza.voicechat;

import java.io.File;

/** Checks on local files. */
public final class LocalFileUtils {
    private LocalFileUtils() {
    }

    /** True when the path names an existing regular file. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }
}
