/*
 * Builds a unique image file path in the app's external cache directory, derived from a key.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.io.File;

public final class FileLocator {
    public static File createCacheImageFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File dir = AppContext2.getContext().getExternalCacheDir();
        dir.mkdirs();
        StringBuilder sb = new StringBuilder();
        // The name is digest(key) + "_" + current millis + "_.png". Only the directory is created,
        // not the file.
        sb.append(IntParser.digest(key));
        sb.append("_").append(System.currentTimeMillis());
        sb.append("_.png");
        return new File(dir, sb.toString());
    }

}
