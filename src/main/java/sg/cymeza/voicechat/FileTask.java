/*
 * Fixes FileStore's type parameters to String, File and Void and declares nothing else.
 */
package sg.cymeza.voicechat;

import java.io.File;

public interface FileTask extends FileStore<String, File, Void> {
}
