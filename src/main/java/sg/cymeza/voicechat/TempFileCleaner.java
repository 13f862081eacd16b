/*
 * Each cleaner is bound to one context and file name; clearFile passes the name to
 * Context.deleteFile, ignoring its result, and is synchronized on the instance.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;

// Deletes a private app file by name.
public final class TempFileCleaner {
    public static final HashMap fileLocks = new HashMap();

    public final Context context;

    public final String fileName;

    public TempFileCleaner(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public final synchronized void clearFile() {
        this.context.deleteFile(this.fileName);
    }
}
