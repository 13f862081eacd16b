/*
 * Supplies a File path together with a FixedTimeoutPolicy payload.
 */
package sg.cymeza.voicechat;

import java.io.File;

public interface FileSource {
    File getPath();

    FixedTimeoutPolicy getPayload();
}
