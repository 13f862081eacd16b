package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/** A Uri for a local file that other apps can open: a FileProvider content Uri from Android 7 on. */
public final class FileUris {
    public static final String AUTHORITY = "sg.cymeza.voicechat.android7.fileprovider";

    private FileUris() {
    }

    public static Uri toUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    public static Uri of(Context context, File file) {
        return toUri(context, file);
    }
}
