/*
 * Callback contract with four hooks: completion, an InputStream of data, failure, and int
 * progress.
 */
package sg.cymeza.voicechat;

import java.io.InputStream;

public interface DownloadCallback4 {
    void onComplete();

    void onData(InputStream inputStream);

    void onFailure(Exception e);

    void onProgress(int progress);
}
