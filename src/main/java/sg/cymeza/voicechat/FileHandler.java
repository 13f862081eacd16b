/*
 * Callback that handles one file from a FileSource, with an isSplit flag, and may fail with
 * IOException.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.IOException;

public interface FileHandler {
    void handle(FileSource source, File file, boolean isSplit) throws IOException;
}
