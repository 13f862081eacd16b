package sg.cymeza.voicechat;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Uris of local files for sharing and for image output, through FileUris. */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileUris.toUri(context, file);
    }

    public static Uri getUri(Context context, File file) {
        return FileUris.toUri(context, file);
    }

    public static Uri getImageUri(Context context, File file) {
        return FileUris.toUri(context, file);
    }
}
