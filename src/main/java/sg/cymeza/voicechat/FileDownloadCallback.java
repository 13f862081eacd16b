/*
 * OkHttp callback that streams a successful response body into a temp file next to the target. It
 * then passes that temp file to UrlUtils2.removeExtension and reports the outcome through
 * DownloadTask.complete. Network failures and non-2xx responses report false. Any Exception while
 * copying is cleaned up and reported as false. Whenever a result is reported, its path comes from
 * task.destination, not from the file field.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FileDownloadCallback implements Callback {
    public final DownloadTask task;
    public final File file;

    public FileDownloadCallback(DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // Network failure: no file is touched, and the task is told it failed.
        task.complete(task.destination.getAbsolutePath(), false);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean success = false;
        // isSuccessful means a 2xx status. Any other code only closes the response and reports
        // false.
        if (response.isSuccessful()) {
            File file = this.file;
            // Bytes go to a sibling path with .tmp appended, e.g. /cache/a.mp3.tmp for
            // /cache/a.mp3, never straight to the target path.
            File tmpFile = new File(file.getPath() + ".tmp");
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                // A null body returns here without closing the response or calling task.complete.
                return;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                try {
                    inputStream = responseBody.byteStream();
                    // Copies in 4096-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[4096];
                    outputStream = new FileOutputStream(tmpFile);
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        } else {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                    // success is exactly what removeExtension returns for the finished temp file;
                    // false leaves the download reported as failed.
                    success = UrlUtils2.removeExtension(tmpFile);
                    if (success) {
                        LogFacade.debug("HttpHelpUtil", "downloadFileByOkHttp, download file done = " + file);
                    }
                    UrlUtils2.closeQuietly(inputStream);
                    UrlUtils2.closeQuietly(outputStream);
                    UrlUtils2.closeQuietly(response);
                    // Any temp file still present after removeExtension is deleted, so none
                    // remains on this path.
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                } catch (FileNotFoundException e) {
                    UrlUtils2.closeQuietly(inputStream);
                    UrlUtils2.closeQuietly(outputStream);
                    UrlUtils2.closeQuietly(response);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                } catch (MalformedURLException e) {
                    UrlUtils2.closeQuietly(inputStream);
                    UrlUtils2.closeQuietly(outputStream);
                    UrlUtils2.closeQuietly(response);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                } catch (IOException e) {
                    UrlUtils2.closeQuietly(inputStream);
                    UrlUtils2.closeQuietly(outputStream);
                    UrlUtils2.closeQuietly(response);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                } catch (Exception e) {
                    UrlUtils2.closeQuietly(inputStream);
                    UrlUtils2.closeQuietly(outputStream);
                    UrlUtils2.closeQuietly(response);
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                }
            } catch (Throwable th) {
                UrlUtils2.closeQuietly(inputStream);
                UrlUtils2.closeQuietly(outputStream);
                UrlUtils2.closeQuietly(response);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                throw th;
            }
        } else {
            UrlUtils2.closeQuietly(response);
        }
        // Reached on the normal path and after every caught Exception; success is false unless
        // removeExtension returned true.
        task.complete(task.destination.getAbsolutePath(), success);
    }
}
