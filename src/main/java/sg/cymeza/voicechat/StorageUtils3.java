/*
 * Reports two storage facts. External storage counts as mounted when its state matches "mounted"
 * ignoring case, and any exception reports it as not mounted. The data partition's size is its
 * total capacity.
 */
package sg.cymeza.voicechat;

import android.os.Environment;
import android.os.StatFs;

public final class StorageUtils3 {
    public static boolean isExternalStorageMounted() {
        try {
            return Environment.getExternalStorageState().equalsIgnoreCase("mounted");
        } catch (Exception e) {
            return false;
        }
    }

    public static long getDataStorageSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // This is total capacity, not free space. Example: 4096-byte blocks times 1,000,000 blocks
        // gives 4,096,000,000 bytes.
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }
}
