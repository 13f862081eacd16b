/*
 * Handles the outcome of a crash log HTTP post. A 2xx response deletes the local log file. A
 * non-2xx response or a transport exception instead renames the file to dirPath/fileName, keeping
 * it on disk. In each case the optional callback is told the outcome afterwards.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.IOException;
import okhttp3.Call;

public final class CrashLogUploadCallback implements Callback6 {

    public final File logFile;
    public final String dirPath;
    public final String fileName;
    public final LogUploader.LogMarker callback;

    /**
     * The constructor takes an UploadRetryCallback, which is why the stored field can be cast back
     * to that type below.
     */
    public CrashLogUploadCallback(File logFile, String dirPath, String fileName,
                           UploadRetryCallback callback) {
        this.logFile = logFile;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogFacade.error("crash_log_uploader", "post failed:" + e.getMessage());
        File uploadedFile = new File(dirPath + File.separator + fileName);
        logFile.renameTo(uploadedFile);

        // A transport error has no HTTP status, so -1 is reported as the code along with the
        // exception.
        if (callback != null) {
            ((UploadRetryCallback) callback).onUploadFailure(-1, e.getMessage(), e);
        }
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        boolean success = response.isSuccessful();
        if (success) {
            logFile.delete();
            LogFacade.debug("crash_log_uploader", "post success:" + response.request().url());
            if (callback != null) {
                ((UploadRetryCallback) callback).onUploadSuccess(response.code(), response.message());
            }
        } else {
            LogFacade.error("crash_log_uploader", "post failed:" + response.message());
            File uploadedFile = new File(dirPath + File.separator + fileName);
            logFile.renameTo(uploadedFile);

            // HTTP failures report the real status and message with a null exception, which lets
            // the callback tell them apart from transport errors that carry -1.
            if (callback != null) {
                ((UploadRetryCallback) callback).onUploadFailure(
                        response.code(), response.message(), null);
            }
        }

        // The body is closed on both branches so the connection is released; an error while
        // closing is swallowed and does not change the outcome already reported.
        okhttp3.ResponseBody body = response.body();
        if (body != null) {
            try {
                body.close();
            } catch (Exception e) {
                // failures while closing the body are ignored
            }
        }
    }
}
