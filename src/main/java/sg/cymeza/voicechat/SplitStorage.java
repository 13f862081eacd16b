package sg.cymeza.voicechat;

import java.io.File;
import java.io.IOException;

/** Directory and file helpers of the split storage. */
public final class SplitStorage {
    private SplitStorage() {
    }

    public static void ensureDirectory(File dir) throws IOException {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IllegalArgumentException("File input must be directory when it exists.");
            }
        } else if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("Unable to create directory: " + dir.getAbsolutePath());
        }
    }

    public static File childFile(File dir, String name) {
        File file = new File(dir, name);
        if (!file.getParentFile().equals(dir)) {
            throw new IllegalArgumentException("File must be directly inside the directory.");
        }
        return file;
    }
}
