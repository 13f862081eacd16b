/*
 * Handles the HTTP callbacks of one download job and writes the body into a temporary file,
 * resuming from a byte offset when the server allows it. When the stream ends, the finished file
 * is moved to its target path. onResponse streams in 8 KB chunks and reports percent progress. It
 * checks the shared Downloader's paused flag after each chunk and stops early, keeping the partial
 * file. Both callbacks finish by clearing the Downloader's downloading and paused flags; the pause
 * branch does this itself before it returns. Failures reach the listener as numeric codes with a
 * message.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;

import sg.cymeza.voicechat.common.FileUtils;

public final class FileDownloadTask2 implements Callback6 {
    public final Downloader downloader;
    public final DownloadListener2 listener;
    public final long offset;
    public final String targetPath;
    public final File tempFile;

    public FileDownloadTask2(Downloader downloader, Downloader.Job.JobListener listener, long offset, File tempFile, String targetPath) {
        this.downloader = downloader;
        this.listener = listener;
        this.offset = offset;
        this.tempFile = tempFile;
        this.targetPath = targetPath;
    }

    /**
     * Replaces any file at targetPath with tempFile and reports onSuccess with the target. If both
     * a direct rename and a copy through a sibling ".temp" file fail, it deletes the temp file and
     * reports error 1035 instead.
     */
    public final void moveToTarget() {
        File file = new File(this.targetPath);
        File parentFile = file.getParentFile();
        // Parent directories are created first so the rename has a destination directory.
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        // An existing target is deleted first, since File.renameTo is not guaranteed to replace an
        // existing file.
        if (file.exists()) {
            file.delete();
        }
        File file2 = this.tempFile;
        if (!file2.renameTo(file)) {
            // Fall back to copying through an intermediate file when a plain rename fails
            File file3 = new File(file.getParentFile(), file.getName() + ".temp");
            if (FileUtils.copyFile(file2, file3) && file3.renameTo(file)) {
                // The data now sits at the target, so the source temp file is removed.
                FileUtils.deleteRecursively(file2);
            } else {
                // On failure the temp file is removed too, so no partial data remains.
                FileUtils.deleteRecursively(file2);
                DownloadListener2 downloadListener2 = this.listener;
                if (downloadListener2 != null) {
                    downloadListener2.onError(1035, "rename fail");
                    return;
                }
                return;
            }
        }
        DownloadListener2 downloadListener22 = this.listener;
        if (downloadListener22 != null) {
            downloadListener22.onSuccess(file);
        }
    }

    @Override
    public final void onFailure(HttpCall call, IOException iOException) {
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("onFailure");
            sb.append(Log.getStackTraceString(iOException));
            downloadListener2.onError(1030, sb.toString());
        }
        Downloader downloader = this.downloader;
        downloader.downloading = false;
        downloader.paused = false;
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) {
        Downloader downloader = this.downloader;
        File tempFile = this.tempFile;
        DownloadListener2 listener = this.listener;
        InputStream stream = null;
        RandomAccessFile file = null;
        try {
            if (response != null && response.isSuccessful()) {
                HttpBody body = response.body;
                int code = response.code;
                long offset = this.offset;
                long total;
                long downloaded;
                // Resume from the offset only when the server honours the range request
                if (code == 206) {
                    // Example: offset 1000 and a 206 body of 4000 bytes give total 5000, with
                    // counting starting at 1000.
                    total = body.contentLength() + offset;
                    downloaded = offset;
                } else {
                    // Any other successful code carries the whole file, so the old partial file is
                    // dropped and counting restarts at zero.
                    tempFile.delete();
                    total = body.contentLength();
                    downloaded = 0L;
                }
                // "rwd" mode writes content changes synchronously to the device.
                file = new RandomAccessFile(tempFile, "rwd");
                if (downloaded > 0L) {
                    file.seek(offset);
                }
                stream = body.byteStream();
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        // Synced before the move so the renamed file holds every written byte.
                        file.getFD().sync();
                        moveToTarget();
                        break;
                    }
                    file.write(buffer, 0, read);
                    downloaded = read + downloaded;
                    // Skipped when the length is negative. Example: total 5000 and downloaded 2500
                    // give 50.
                    if (listener != null && body.contentLength() >= 0) {
                        listener.onProgress((int) (downloaded * 100.0F / total));
                    }
                    if (downloader.paused) {
                        // Keep the partial file so the download can be resumed later
                        file.getFD().sync();
                        // Truncating to downloaded makes the file length equal the bytes received
                        // so far.
                        file.setLength(downloaded);
                        downloader.downloading = false;
                        downloader.paused = false;
                        return;
                    }
                }
            } else {
                // The temp file is removed only when the runtime cleanup flag is on; code 1025
                // carries the HTTP status.
                if (RuntimeFlags.isCleanupEnabled()) {
                    FileUtils.deleteRecursively(tempFile);
                }
                if (listener != null) {
                    listener.onError(1025, "" + response.code);
                }
            }
        } catch (FileNotFoundException e) {
            // Each caught type maps to its own code, 1026 through 1029, with the stack trace in
            // the message.
            Logger2.e("HttpDownloader", "FileNotFoundException");
            if (listener != null) {
                listener.onError(1026, "FileNotFoundException " + Log.getStackTraceString(e));
            }
        } catch (MalformedURLException e) {
            Logger2.e("HttpDownloader", "MalformedURLException");
            if (listener != null) {
                listener.onError(1027, "MalformedURLException " + Log.getStackTraceString(e));
            }
        } catch (IOException e) {
            Logger2.e("HttpDownloader", "IOException:" + e.getMessage());
            if (listener != null) {
                listener.onError(1028, "IOException" + Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            Logger2.e("HttpDownloader", "Exception:" + e.getMessage());
            if (listener != null) {
                listener.onError(1029, "fail Exception " + Log.getStackTraceString(e));
            }
        } finally {
            Downloader.closeQuietly(stream);
            Downloader.closeQuietly(file);
            Downloader.closeQuietly(response);
        }
        // Reached after completion, an error response or a caught exception; the pause branch
        // returns before this.
        downloader.downloading = false;
        downloader.paused = false;
    }
}
