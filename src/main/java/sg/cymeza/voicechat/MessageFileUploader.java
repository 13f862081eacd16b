package sg.cymeza.voicechat;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM's media uploader: pictures and video thumbnails, videos and voice go through the app's
 * FileUploader (uploadClient); progressMap keeps the last upload percent per local path for the
 * chat rows.
 */
public final class MessageFileUploader {
    public final FileUploader uploadClient;
    public final ConcurrentHashMap<String, Integer> progressMap = new ConcurrentHashMap<>();

    public MessageFileUploader(Context context) {
        this.uploadClient = new FileUploader(context);
    }

    /** Retry state shared by the attempts of one upload. */
    public static final class UploadInfo {
        /** The upload kind the retries keep using. */
        public int type;
        /** Attempts made so far, for the logs. */
        public int count;
        /** Retries made so far; at most 6 within 120 s of startTime. */
        public int retryCount;
        /** SystemClock.uptimeMillis() of the first attempt. */
        public long startTime = SystemClock.uptimeMillis();
    }
}
