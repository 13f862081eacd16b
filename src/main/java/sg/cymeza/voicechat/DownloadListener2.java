package sg.cymeza.voicechat;

import java.io.File;

/** Hears how a file download ends: the downloaded file, progress in percent, or an error code with its message. */
public interface DownloadListener2 {
    void onSuccess(File file);

    /** Returns whether the listener still wants the download to go on. */
    boolean onProgress(int progress);

    void onError(int errorCode, String message);
}
