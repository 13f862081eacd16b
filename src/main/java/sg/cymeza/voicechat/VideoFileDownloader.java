package sg.cymeza.voicechat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

/**
 * Downloads one IM video url into tempPath on an IO thread and moves it to savePath when done. A
 * partly written temp file is resumed with a Range request. Clearing running stops the transfer
 * (no result is reported then); setting paused holds it between reads until paused is cleared.
 */
public final class VideoFileDownloader implements Runnable {
    /** Error code of a network or read failure; such failures may be retried. */
    public static final int ERROR_NETWORK = 1;
    /** Error code of a reply or file that retrying cannot mend (bad status, no body, write failure). */
    public static final int ERROR_FILE = 19;

    public AtomicBoolean running = new AtomicBoolean(false);
    public AtomicBoolean paused = new AtomicBoolean(false);
    /** Set once the transfer thread has begun. */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /** Set when the transfer ended because running was cleared. */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public String url;
    public String savePath;
    public String tempPath;
    /** Extra request headers, or null for none. */
    public Map<String, String> options;
    public Listener listener;

    /** Result of a transfer: onComplete once savePath holds the file, or onFailure with an error code. */
    public interface Listener {
        void onComplete();

        void onFailure(int statusCode);
    }

    public final void start() {
        AppExecutors.getInstance().execute(TaskType.IO, this);
    }

    @Override
    public final void run() {
        started.set(true);
        File temp = new File(tempPath);
        long offset = temp.exists() ? temp.length() : 0L;
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            fail(ERROR_FILE);
            return;
        }
        if (options != null) {
            for (Map.Entry<String, String> header : options.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (offset > 0) {
            builder.header("Range", "bytes=" + offset + "-");
        }
        boolean writing = false;
        try (Response response = HttpUtils.httpClient().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(ERROR_FILE);
                return;
            }
            // 206 continues the temp file; a full 200 reply starts it over.
            if (response.code() != 206) {
                offset = 0L;
            }
            File parent = temp.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            writing = true;
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                out.setLength(offset);
                out.seek(offset);
                writing = false;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (!waitWhilePaused()) {
                        cancelled.set(true);
                        return;
                    }
                    writing = true;
                    out.write(buffer, 0, read);
                    writing = false;
                }
            }
        } catch (IOException e) {
            if (!running.get()) {
                cancelled.set(true);
                return;
            }
            fail(writing ? ERROR_FILE : ERROR_NETWORK);
            return;
        }
        if (!running.get()) {
            cancelled.set(true);
            return;
        }
        File target = new File(savePath);
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            fail(ERROR_FILE);
            return;
        }
        running.set(false);
        Listener l = listener;
        if (l != null) {
            l.onComplete();
        }
    }

    /** Blocks while paused; false once running has been cleared. */
    private boolean waitWhilePaused() {
        while (running.get() && paused.get()) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return running.get();
    }

    private void fail(int code) {
        running.set(false);
        Listener l = listener;
        if (l != null) {
            l.onFailure(code);
        }
    }
}
