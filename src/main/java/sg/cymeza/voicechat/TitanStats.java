/*
 * Holds counters for requests, responses, bytes sent and received, and files by type, plus a
 * creation timestamp. Only the file-type counts are updated here, by countExtension, and toString
 * prints every counter except createdAt.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public final class TitanStats {
    public static final List<String> IMAGE_EXTENSIONS = Arrays.asList("JPG", "JPEG", "PNG", "WEBP", "GIF");
    public static final List<String> VIDEO_EXTENSIONS = Arrays.asList("MP4");
    public static final List<String> AUDIO_EXTENSIONS = Arrays.asList("MP3");
    public static final List<String> ARCHIVE_EXTENSIONS = Arrays.asList("ZIP");
    public static final List<String> WEB_EXTENSIONS = Arrays.asList("HTML", "HTM", "CSS", "JS");
    public final long createdAt;
    public int reqCount;
    public int resCount;
    public long sendBytes;
    public long recvBytes;
    public int picCount;
    public int videoCount;
    public int audioCount;
    public int zipCount;
    public int htmlCount;

    public TitanStats() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so elapsed times
        // measured from it stay consistent.
        createdAt = SystemClock.elapsedRealtime();
    }

    public final void countExtension(String fileName) {
        if (fileName == null) {
            return;
        }
        // Only the text after the last dot counts, so "clip.final.mp4" is a video, while names
        // with no dot or ending in a dot are ignored.
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return;
        }
        String extension = fileName.substring(index + 1);
        if (TextUtils.isEmpty(extension)) {
            return;
        }
        // Upper-casing makes the match case-insensitive, so "a.png" and "a.PNG" both raise
        // picCount; the first matching list wins, and unknown extensions change nothing.
        String upperCase = extension.toUpperCase();
        if (IMAGE_EXTENSIONS.contains(upperCase)) {
            picCount++;
        } else if (VIDEO_EXTENSIONS.contains(upperCase)) {
            videoCount++;
        } else if (AUDIO_EXTENSIONS.contains(upperCase)) {
            audioCount++;
        } else if (ARCHIVE_EXTENSIONS.contains(upperCase)) {
            zipCount++;
        } else if (WEB_EXTENSIONS.contains(upperCase)) {
            htmlCount++;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TitanStat{mReqCnt=");
        sb.append(reqCount);
        sb.append(", mResCnt=");
        sb.append(resCount);
        sb.append(", mSendBytes=");
        sb.append(sendBytes);
        sb.append(", mRecvBytes=");
        sb.append(recvBytes);
        sb.append(", mPicCnt=");
        sb.append(picCount);
        sb.append(", mVideoCnt=");
        sb.append(videoCount);
        sb.append(", mAudioCnt=");
        sb.append(audioCount);
        sb.append(", mZipCnt=");
        sb.append(zipCount);
        sb.append(", mHtmlCnt=");
        sb.append(htmlCount);
        sb.append('}');
        return sb.toString();
    }
}
