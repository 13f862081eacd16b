/*
 * Turns a computed size into a multi-line diagnostic report covering device RAM, storage, CPU and
 * per-directory cache usage. It logs the report under FileStorageReporter and hands it to the
 * listener's onAccepted; an error goes to onRejected instead. Each report line pairs a Chinese
 * label with a value fetched from StorageReporter, StorageFormat, StorageUtils3 or DeviceCpuInfo
 * at the moment the report is built.
 */
package sg.cymeza.voicechat;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageReporter2 implements StorageReporter.StorageCallback {
    public final StorageReporter storageHelper;
    public final StringCallback2 listener;

    public StorageReporter2(StorageReporter storageHelper, StringCallback2 listener) {
        this.storageHelper = storageHelper;
        this.listener = listener;
    }

    /**
     * sizeB is the size this callback receives; it appears twice, as the first line and again as
     * the App storage size line.
     */
    @Override
    public final void onSizeComputed(long sizeB) {
        double apkMB = StorageFormat.toMegabytes(sizeB);
        // Integer division truncates: 3,145,727 KB gives 3071 MB.
        long ramMB = StorageReporter.getTotalRamKb(AppContextHolder.getContext()) / 1024;
        StorageReporter.CacheEntry max = StorageReporter.getLargestEntry(
            StorageReporter.listCacheRoots()
        );
        // When no largest entry is returned, the report shows the text null with size 0.
        String maxPath = max == null ? "null" : max.path;
        String maxSize = max == null ? "0" : "" + max.size;
        long appSize = StorageReporter.getAppDataSize(AppContextHolder.getContext());
        // A negative app data size is reported as 0.
        if (appSize < 0) appSize = 0;

        StringBuilder sb = new StringBuilder();
        sb.append("程序大小：").append(StorageFormat.toMegabytes(sizeB));
        sb.append("\n ==============获取App手机存储相关信息 start============ ");
        sb.append("\n手机Ram：").append(ramMB).append("MB");
        sb.append("\n手机存储空间：").append(StorageFormat.toMegabytes(StorageUtils3.getDataStorageSize())).append("MB");
        sb.append("\n手机剩余内部存储空间：");
            // Free internal space is available blocks times block size, read from the data
            // partition when this line runs. For example, 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000 bytes before conversion.
            java.io.File root = Environment.getDataDirectory(); StatFs stat = new StatFs(root.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableSize = stat.getAvailableBlocksLong() * blockSize;
            sb.append(StorageFormat.toMegabytes(availableSize)).append("MB");
        sb.append("\nApp存储大小：").append(apkMB).append("MB");
        // Bytes become MB by integer division, so anything under 1,048,576 bytes shows 0.
        sb.append("\n用户使用存储大小：").append(appSize / 1024 / 1024).append("MB");
        sb.append("\nCPU核数：").append(DeviceCpuInfo.getCpuCount());
        sb.append("\nCPU最高工作频率：").append(DeviceCpuInfo.getMaxFreqMhz()).append("MHz");
        // Sizes the whole directory that holds the installed package file, not the file alone.
        sb.append("\nApp解压后的大小：").append(StorageFormat.toMegabytes(StorageReporter.getFileOrDirSize(new File(AppContextHolder.getContext().getPackageCodePath()).getParentFile())))
                .append("MB");
        // The paths inside these labels are fixed text; the sizes come from the calls, which do
        // not read those strings.
        sb.append("\nApp内部存储目录(/data/data/sg.cymeza.voicechat)占用空间大小：").append(StorageReporter.getInternalAppDirSize()).append("MB");
        sb.append("\nApp内部file目录(/data/data/sg.cymeza.voicechat/file)占用空间大小：").append(StorageReporter.getInternalFilesDirSize()).append("MB");
        sb.append("\nApp内部cache目录(/data/data/sg.cymeza.voicechat/cache)占用空间大小：").append(StorageReporter.getInternalCacheDirSize()).append("MB");
        sb.append("\nApp外部存储目录(/mnt/sdcard/Android/data/sg.cymeza.voicechat)占用空间大小：").append(StorageReporter.getExternalAppDirSize()).append("MB");
        sb.append("\nApp外部file目录(/mnt/sdcard/Android/data/sg.cymeza.voicechat/file)占用空间大小：").append(StorageReporter.getExternalFilesDirSize()).append("MB");
        sb.append("\nApp外部cache目录(/mnt/sdcard/Android/data/sg.cymeza.voicechat/cache)占用空间大小：").append(StorageReporter.getExternalCacheDirSize()).append("MB");
        // The MB that ends the largest-directory size line is carried at the start of the next
        // label.
        sb.append("\n占用空间最大的目录：").append(maxPath)
                .append("\n占用空间最大的目录的大小：").append(maxSize)
                .append("MB\n占用大小排名前三的目录：").append(StorageReporter.getTopDirsJson(storageHelper));
        sb.append("\nApp安装时长：").append(StorageFormat.getInstallHours()).append(" hour");
        sb.append("\n前台使用时间：").append(StorageReporter.getForegroundUseHours()).append(" hour");
        // Each directory line passes the same first argument and name to both its path call and
        // its size call, so any change must keep the two calls in step.
        sb.append("\nfresco目录：").append(StorageReporter.getStoragePath(2,
                "fresco_cache")).append("; 缓存大小：")
                .append(StorageReporter.getStorageSize(2,
                        "fresco_cache")).append("MB");
        sb.append("\n爆屏资源目录：").append(StorageReporter.getInternalDirPath(2,
                "gift_package")).append("; 缓存大小：")
                .append(StorageReporter.getInternalDirSize(2,
                        "gift_package")).append("MB");
        sb.append("\n包裹资源目录：").append(StorageReporter.getInternalDirPath(2,
                "parcel_package")).append("; 缓存大小：")
                .append(StorageReporter.getInternalDirSize(2,
                        "parcel_package")).append("MB");
        sb.append("\n短视频目录：").append(StorageReporter.getStoragePath(2,
                "kk")).append("; 缓存大小：")
                .append(StorageReporter.getStorageSize(2, "kk")).append("MB");
        sb.append("\nIM聊天视频目录：").append(StorageReporter.getStoragePath(1,
                "imvideo")).append("; 缓存大小：")
                .append(StorageReporter.getStorageSize(1,
                        "imvideo")).append("MB");
        sb.append("\nFileTransfer下载缓存目录：").append(StorageReporter.getStoragePath(1,
                "ft_cache")).append("; 缓存大小：")
                .append(StorageReporter.getStorageSize(1,
                        "ft_cache")).append("MB");
        sb.append("\nIM聊天图片目录：").append(StorageReporter.getStoragePath(2,
                "image")).append("; 缓存大小：")
                .append(StorageReporter.getStorageSize(2, "image")).append("MB");
        sb.append("\n活动资源目录：").append(StorageReporter.getInternalDirPath(2,
                "activities_package")).append("; 缓存大小：")
                .append(StorageReporter.getInternalDirSize(2,
                        "activities_package")).append("MB");
        sb.append("\nxlog目录：").append(StorageReporter.getStoragePath(1,
                "xlog")).append("; 缓存大小：")
                .append(StorageReporter.getStorageSize(1, "xlog")).append("MB");
        sb.append("\n小游戏资源目录：").append(StorageReporter.getInternalDirPath(1,
                "game_packages")).append("; 缓存大小：").append(StorageReporter.getInternalDirSize(1,
                "game_packages")).append("MB");
        // The Webview entry is split over two appends but still forms one report line.
        sb.append("\nWebview缓存目录：").append(StorageReporter.getInternalDirPath(2,
                "org.chromium.android_webview"));
        sb.append("; 缓存大小：").append(StorageReporter.getInternalDirSize(2, "org.chromium.android_webview")).append("MB");
        // These lines print only a size; their labels carry fixed paths or key names.
        sb.append("\n统计sdk缓存目录：data/data/files/statsdk_cache_info_file_v2（包括v2，v2_，v2_service）;缓存大小：").append(StorageReporter.getStatSdkCacheSize(storageHelper)).append("MB");
        sb.append("\nwebview资源缓存目录：data/data/files/web_view_res ;缓存大小：").append(StorageReporter.getInternalDirSize(1, "web_view_res")).append("MB");
        sb.append("\nKEY_MEDIA_SIZE缓存大小：").append(StorageReporter.getStorageSize(2, "media")).append("MB");
        sb.append("\nKEY_APP_WEBVIEW_SIZE缓存大小：").append(StorageReporter.getAppWebviewSize(storageHelper)).append("MB");
        sb.append("\nKEY_DATABASES_SIZE缓存大小：").append(StorageReporter.getDatabasesSize(storageHelper)).append("MB");
        sb.append("\nKEY_SHARED_PREFS_SIZE缓存大小：").append(StorageReporter.getSharedPrefsSize(storageHelper)).append("MB");
        sb.append("\nKEY_VENUS_FILE_SIZE缓存大小：").append(StorageReporter.getInternalDirSize(1, "venus")).append("MB");
        // Integer division by 1024 twice: 268,435,456 gives 256.
        sb.append("\njava最大堆大小：").append(RuntimeConfig.maxMemory / 1024 / 1024).append("MB");
        sb.append("\n==============获取App手机存储相关信息 end============");

        String info = sb.toString();
        // The report is logged even when there is no listener to receive it.
        LogFacade.debug("FileStorageReporter", info);

        if (listener != null) {
            listener.onAccepted(info);
        }
    }

    /**
     * No report is built or logged on error; the message goes to the listener alone.
     */
    @Override
    public final void onError(String error) {
        if (listener != null) {
            listener.onRejected(error);
        }
    }
}
