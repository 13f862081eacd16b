/*
 * Callback the app implements to report storage details: a card id, free and total space, storage
 * and files paths, per-business cache directories, and whether external storage can be read or
 * written.
 */
package sg.cymeza.voicechat.nerv;

import java.util.HashMap;

public abstract class StorageInfoGetter {

    public abstract String onGetSDCARDiD();

    public abstract long onGetAvailableSpace();

    public abstract long onGetTotalSpace();

    public abstract String/*path*/ onGetExternalStoragePath();

    public abstract HashMap<String, String> onGetBusinessCacheDirs();

    public abstract String onGetSecondaryStorage();

    public abstract String onGetInternalStoragePath();

    public abstract String onGetFilesDirPath();

    public abstract boolean isExternalStorageReadable();

    public abstract boolean isExternalStorageWritable();

}
