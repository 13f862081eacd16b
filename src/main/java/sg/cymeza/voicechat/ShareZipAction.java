/*
 * Closes the progress dialog, then opens a system share chooser through the host's activity. The
 * zip file is sent as a stream Uri.
 */
package sg.cymeza.voicechat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareZipAction implements Function0 {
    public final DevOptionsSettings host;
    public final ProgressDialog progressDialog;
    public final File zipFile;

    public ShareZipAction(ProgressDialog progressDialog, File zipFile, DevOptionsSettings host) {
        this.progressDialog = progressDialog;
        this.zipFile = zipFile;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        this.progressDialog.dismiss();
        Intent intent = new Intent("android.intent.action.SEND");
        // FileUriHelper builds the Uri from the app context and the zip file.
        Uri uri = FileUriHelper.getUri(AppContext2.get(), this.zipFile);
        // The MIME type offers the chooser only apps that accept zip data.
        intent.setType("application/zip");
        intent.putExtra("android.intent.extra.STREAM", uri);
        this.host.activity.startActivity(Intent.createChooser(intent, "Share to..."));
        // Returns Unit, since this Kotlin Function0 has no result.
        return Unit.INSTANCE;
    }
}
