/*
 * Gathers a snapshot of RAM and external storage figures when stop is called, as start does
 * nothing. Available memory comes from ActivityManager, total memory from the first line of
 * /proc/meminfo, and storage sizes from StatFs on the external storage directory. Each figure
 * becomes a string, and the two holder objects are stored with put under the keys "ram" and "sd".
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class StorageInfoProvider extends BaseSensorTask {

    public StorageInfoProvider(final Context context, final String name) {
        super(context, name);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        final StorageInfoProvider.RamStorageInfo realRam = new RamStorageInfo();
        final ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        realRam.ramAvail = Formatter.formatFileSize(this.context, memoryInfo.availMem);

        String line;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // Only the first line is read, which on Linux is MemTotal; for "MemTotal:  3895644 kB"
            // the split gives "  3895644 kB" and the code below yields 3895644 / 1024 = "3804MB",
            // with integer division dropping the fraction.
            line = bufferedReader.readLine();
            String substring = line.split(":")[1];
            bufferedReader.close();
            if (substring != null) {
                String lowerCase = substring.toLowerCase();
                // Drops the trailing "kb" unit before converting to MB.
                line = String.valueOf(Integer.valueOf(lowerCase.substring(0, lowerCase.length() - 2).trim()) / 1024) + "MB";
            } else {
                line = "N/A";
            }
        } catch (Exception ex) {
            line = "N/A";
        }
        realRam.ramTotal = line;
        final StorageInfoProvider.SdStorageInfo sdStorageInfo = new SdStorageInfo();
        // Stays all null when storage is not mounted, so every SdStorageInfo field is then null
        // rather than a size.
        String[] sizes = new String[3];
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            File exDir = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(exDir.getPath());
            long blockSize = statfs.getBlockSize();
            long blockCount = statfs.getBlockCount();
            long availableBlocks = statfs.getAvailableBlocks();
            // Sizes are products of block size and block count in long arithmetic, cut to whole
            // megabytes; 4096-byte blocks times 1000000 blocks give 4096000000 / 1048576 =
            // "3906MB".
            sizes[0] = (blockSize * blockCount) / 1024 / 1024 + "MB";
            sizes[1] = (blockSize * availableBlocks) / 1024 / 1024 + "MB";
            sizes[2] = (blockSize * (blockCount - availableBlocks)) / 1024 / 1024 + "MB";
        }
        sdStorageInfo.usedSize = sizes[2];
        sdStorageInfo.availSize = sizes[1];
        sdStorageInfo.maxSize = sizes[0];

        this.put(realRam, "ram");
        this.put(sdStorageInfo, "sd");
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    public final class SdStorageInfo {

        public String maxSize;
        public String usedSize;
        public String availSize;

        @Override
        public String toString() {
            return "maxSize='" + this.maxSize + "', usedSize='" + this.usedSize + "', availSize='" + this.availSize + '\'';
        }
    }

    public final class RamStorageInfo {

        public String ramAvail;
        public String ramTotal;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("ramAvail='");
            sb.append(ramAvail);
            sb.append('\'');
            sb.append(", ramTotal='");
            sb.append(ramTotal);
            sb.append('\'');
            return sb.toString();
        }
    }
}
