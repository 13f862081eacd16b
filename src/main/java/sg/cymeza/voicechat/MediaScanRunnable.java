/*
 * Announces a saved file to the system media scanner, then tells the router's listener, if one is
 * set, that the file was saved.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class MediaScanRunnable implements Runnable {
    public final File file;
    public final UploadRouter host;

    public MediaScanRunnable(UploadRouter uploadRouter, File file) {
        this.host = uploadRouter;
        this.file = file;
    }

    @Override
    public final void run() {
        UploadRouter uploadRouter = host;
        // Throws NullPointerException when the router is missing, before any broadcast is sent.
        uploadRouter.getClass();
        File file = this.file;
        uploadRouter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        UploadRouter.FileSavedListener fileSavedListener = uploadRouter.listener;
        if (fileSavedListener != null) {
            fileSavedListener.onFileSaved(file);
        }
    }
}
