/*
 * Runnable that asks the media scanner to index one file by broadcasting MEDIA_SCANNER_SCAN_FILE
 * with the file's Uri through the owner's context.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class MediaScanTask implements Runnable {
    public final File file;
    public final ScannerOwner owner;

    public MediaScanTask(ScannerOwner scannerOwner, File file) {
        super();
        this.owner = scannerOwner;
        this.file = file;
    }

    public void run() {
        ScannerOwner owner = this.owner;
        File file = this.file;
        owner.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
    }
}
