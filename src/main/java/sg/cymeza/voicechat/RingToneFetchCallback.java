/*
 * Bridges a file download to a suspended coroutine. After logging the file path or the error code
 * and message, it resumes resultCallback with true on success or false on error.
 */
package sg.cymeza.voicechat;

import java.io.File;

import kotlin.coroutines.Continuation;

public final class RingToneFetchCallback implements DownloadListener2 {
    public final Continuation<Boolean> resultCallback;

    public RingToneFetchCallback(Continuation<Boolean> resultCallback) {
        super();
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(File file) {
        // A null file still counts as success; only the logged path becomes null.
        String str;
        if (file != null) {
            String path = file.getAbsolutePath();
            str = path;
        } else {
            str = null;
        }
        LogHelper4.logWithTag(
                "fetchRingToneFile onSuccess filePath: ",
                str,
                "LbsMatchNotifyManager"
        );

        CoroutineResumeKt.resumeResultSafely(true, resultCallback);
    }

    @Override
    public boolean onProgress(int i) {
        // The download always goes on, whatever the progress.
        return true;
    }

    @Override
    public void onError(int i, String s) {
        LogFacade.info("LbsMatchNotifyManager", "fetchRingToneFile onFail resCode=" + i + " msg=" + s);
        // Any error code, whatever its message, resolves the fetch as false, and no retry happens
        // here.
        CoroutineResumeKt.resumeResultSafely(false, resultCallback);
    }
}
