/*
 * Callbacks for a transfer: byte counts, error and status codes, a file, and completion.
 */
package sg.cymeza.voicechat;

import java.io.File;

public interface TransferListener2 {
    void onBytes(long j);

    void onError(int i);

    void onFile(File file);

    void onFinished();

    void onStatus(int i);
}
