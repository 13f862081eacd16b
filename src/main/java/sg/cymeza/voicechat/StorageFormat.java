package sg.cymeza.voicechat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.system.Os;
import android.system.StructStat;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Sizes in MB, file times and install age for the storage reports. */
public final class StorageFormat {
    private static final double BYTES_PER_MB = 1024.0 * 1024.0;

    private StorageFormat() {
    }

    /** Bytes to megabytes, rounded half-up to two decimals. */
    public static double toMb(long bytes) {
        return BigDecimal.valueOf(bytes / BYTES_PER_MB).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double toMegabytes(long bytes) {
        return toMb(bytes);
    }

    public static double formatSize(long bytes) {
        return toMb(bytes);
    }

    public static double format(long bytes) {
        return toMb(bytes);
    }

    /** Size of a file, or of everything under a directory. */
    public static long sizeOf(File file) {
        return StorageReporter.getFileOrDirSize(file);
    }

    public static long getFileSize(File file) {
        return sizeOf(file);
    }

    public static long calculateSize(File file) {
        return sizeOf(file);
    }

    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timeMillis));
    }

    public static String formatTime(File file) {
        return formatTime(file.lastModified());
    }

    /** The later of the last access and last modification times, in milliseconds. */
    public static long lastUsedTime(File file) {
        long modified = file.lastModified();
        try {
            StructStat stat = Os.stat(file.getAbsolutePath());
            return Math.max(modified, stat.st_atime * 1000L);
        } catch (Exception e) {
            return modified;
        }
    }

    /** Hours since the app was first installed, or 0 when the package cannot be read. */
    public static double getHoursSinceInstall() {
        Context context = AppContext2.getContext();
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (System.currentTimeMillis() - installed) / 3_600_000.0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0.0;
        }
    }

    public static double getInstallHours() {
        return getHoursSinceInstall();
    }

    public static double appInstalledTime() {
        return getHoursSinceInstall();
    }
}
