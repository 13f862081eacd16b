/*
 * Strategy for measuring a file's size as an int.
 */
package sg.cymeza.voicechat;

import java.io.File;

public interface FileSizer {
    int measureSize(File file);
}
