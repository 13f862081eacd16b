/*
 * Tracks low-storage state through a shared receiver and builds a storage report. The receiver
 * sets storageLow and posts a DelayedTask on the first DEVICE_STORAGE_LOW broadcast, and clears
 * the flag with a toast on DEVICE_STORAGE_OK. collectStorageInfo gathers total, free and app-used
 * sizes plus per-directory sizes, then stores them in the caller's map as JSON under "storage".
 */
package sg.cymeza.voicechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;

import android.widget.Toast;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class StorageInfoCollector {
    /**
     * Set true on the first low broadcast and false on OK; while it is true, further low
     * broadcasts are ignored.
     */
    public static boolean storageLow = false;
    public static final StorageReceiver storageReceiver = new StorageReceiver();

    public static final class StorageReceiver extends BroadcastReceiver {
        public static final int STATE_DEFAULT = 0;

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            if ("android.intent.action.DEVICE_STORAGE_LOW".equals(intent.getAction())) {
                // A repeated low broadcast returns early, so DelayedTask(1) is posted once per low
                // episode.
                if (StorageInfoCollector.storageLow) {
                    return;
                }
                StorageInfoCollector.storageLow = true;
                ThreadUtils2.post(new DelayedTask(1));
            }
            if ("android.intent.action.DEVICE_STORAGE_OK".equals(intent.getAction())) {
                // Each OK broadcast clears the flag and shows the toast, even when storage was not
                // flagged low.
                StorageInfoCollector.storageLow = false;
                ToastUtils.showToast(Toast.LENGTH_SHORT, "存储空间已恢复");
            }
        }
    }

    public static void collectStorageInfo(Map<String, String> map) {
        HashMap<String, String> storageInfo = new HashMap<>();
        storageInfo.put("total_size", String.valueOf(StorageFormat.format(StorageUtils3.getDataStorageSize())));
        File dataDirectory = Environment.getDataDirectory();
        StatFs statFs = new StatFs(dataDirectory.getPath());
        long blockSizeLong = statFs.getBlockSizeLong();
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
        // give 4,096,000 bytes before formatting.
        storageInfo.put("free_size", String.valueOf(StorageFormat.format(statFs.getAvailableBlocksLong() * blockSizeLong)));
        long appDataSize = StorageReporter.getAppDataSize(AppContext2.getContext());
        // A negative size is clamped to 0.
        if (appDataSize < 0) {
            appDataSize = 0;
        }
        // Integer division gives whole MiB: 5,000,000 bytes becomes 4882 KiB, then 4 MiB.
        storageInfo.put("app_used_size", String.valueOf((appDataSize / 1024) / 1024));
        storageInfo.put("internal_data", String.valueOf(StorageReporter.getInternalAppDirSize()));
        storageInfo.put("internal_file", String.valueOf(StorageReporter.getInternalFilesDirSize()));
        storageInfo.put("internal_cache", String.valueOf(StorageReporter.getInternalCacheDirSize()));
        storageInfo.put("external_data", String.valueOf(StorageReporter.getExternalAppDirSize()));
        storageInfo.put("external_file", String.valueOf(StorageReporter.getExternalFilesDirSize()));
        storageInfo.put("external_cache", String.valueOf(StorageReporter.getExternalCacheDirSize()));
        // The caller's map gets a single "storage" entry, replacing any existing value under that
        // key.
        map.put("storage", GsonUtils.mapToJson(storageInfo));
    }
}
