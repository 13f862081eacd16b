package sg.cymeza.voicechat;

import java.io.File;

/** Static entry to the File.deleteRecursively helper of FileUtils4.kt. */
public final class FileUtils4 {
    private FileUtils4() {
    }

    public static boolean deleteRecursively(File file) {
        return file == null || FileUtils4Kt.deleteRecursively(file);
    }
}
