/*
 * Callback that opens a file input stream or throws FileNotFoundException.
 */
package sg.cymeza.voicechat;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public interface StreamOpener {
    FileInputStream open() throws FileNotFoundException;
}
