package sg.cymeza.voicechat;

import java.io.File;

/**
 * Resumes the caller with true on success and false on failure.
 */
public final class RingToneFetchCallback implements DownloadListener2 {
    public final w21<Boolean> resultCallback;

    public RingToneFetchCallback(x21 resultCallback) {
        super();
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(File file) {
        String str;
        // A null file still counts as success: the log shows a null path and the result is true.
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
    public boolean isRetryable(int i) {
        // Every failure code is treated as retryable.
        return true;
    }

    @Override
    public void onFail(int i, String s) {
        LogFacade.info("LbsMatchNotifyManager", "fetchRingToneFile onFail resCode=" + i + " msg=" + s);
        CoroutineResumeKt.resumeResultSafely(false, resultCallback);
    }
}
