/*
 * Forwards upload progress for the uploader's current video message after checking which file the
 * progress belongs to. Progress on the video path is passed through. Progress on the thumbnail is
 * reported as 0 until the video has uploaded, then passed through. Progress for any other path, or
 * when there is no current message, is logged and dropped.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImVideoMessage;

public final class VideoUploadProgressTask implements Runnable {
    public final UploadManager2 uploader;
    public final String filePath;
    public final int progress;
    public final int total;
    
    public VideoUploadProgressTask(UploadManager2 uploader, String filePath, int progress, int total) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.progress = progress;
        this.total = total;
    }
    
    @Override
    public final void run() {
        var uploader = this.uploader;
        ImVideoMessage message = uploader.getVideoUploadMessage();
        if (message == null) {
            YYLog.error("imsdk-message", "UploadManager#onVideoMessageProgress error, videoMessage is null");
            return;
        }

        String thumbPath = message.getThumbPath();
        var filePath = this.filePath;

        // TextUtils.equals treats two nulls as equal. Example: filePath equals the thumb path, the
        // video is not yet uploaded, and progress is 50 of 100; the uploader is then notified with
        // 0 of 100.
        if (TextUtils.equals(filePath, thumbPath)) {
            if (!message.isVideoUploaded()) {
                UploadManager2.notifyUploadProgress(uploader, 0, total);
                return;
            }
        } else if (!TextUtils.equals(filePath, message.getVideoPath())) {
            YYLog.error("imsdk-message", "UploadManager#onVideoMessageProgress error, video filePath not equal." +
                    " filePath=" + filePath +
                    ", thumbPath=" + message.getThumbPath() +
                    ", videoPath=" + message.getVideoPath());
            return;
        }
        
        // Reached for the video file, or for the thumbnail once the video has uploaded.
        UploadManager2.notifyUploadProgress(uploader, progress, total);
    }
}
