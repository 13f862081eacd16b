/*
 * Delivers one upload progress update for a picture message, forwarding progress and total only
 * when the upload manager's current picture message still has filePath, and otherwise logging an
 * error and dropping the update.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.ixvalin.sdk.message.datatype.ImPictureMessage;

public final class PictureProgressTask implements Runnable {
    public final UploadManager2 uploader;
    public final String filePath;
    public final int progress;
    public final int total;

    public PictureProgressTask(final UploadManager2 uploader, final String filePath, final int progress, final int total) {
        super();
        this.uploader = uploader;
        this.filePath = filePath;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {
        final UploadManager2 uploadManager = this.uploader;
        final ImPictureMessage imPictureMessage = uploadManager.getPictureUploadMessage();
        // A null current message ends the run once the error is logged.
        if (imPictureMessage == null) {
            YYLog.error("imsdk-message", "UploadManager#onPictureMessageProgress error, pictureMessage is null");
        }
        else {
            final String path = imPictureMessage.getPath();
            final String s = this.filePath;
            // TextUtils.equals treats two null paths as equal; an update for any other path is
            // logged rather than applied.
            if (TextUtils.equals(s, path)) {
                UploadManager2.notifyUploadProgress(uploadManager, this.progress, this.total);
            }
            else {
                final String msg = "UploadManager#onPictureMessageProgress error, picture filePath not equal. filePath=" + s + ", current filePath=" + imPictureMessage.getPath();
                YYLog.error("imsdk-message", msg);
            }
        }
    }
}
