package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;

/**
 * The parent directories of the caches StorageCleaner cleans, as StorageReporter reports them:
 * images (fresco_cache, image) in the external cache directory when storage is mounted, media
 * (imvideo, ft_cache, xlog, traces) in the external files directory likewise, packages
 * (game_packages) in the internal files directory, downloaded resources (gift_package,
 * activities_package, ...) in the internal cache directory and the media SDK's logs under its base
 * path.
 */
public final class CacheDirs {
    public static File imageCacheDir;
    public static File mediaCacheDir;
    public static File packageCacheDir;
    public static File resourceDir;
    public static File mediaLogDir;

    private CacheDirs() {
    }

    public static synchronized void ensureDirs() {
        Context context = AppContext2.getContext();
        imageCacheDir = new File(StorageReporter.getStoragePath(2, ""));
        mediaCacheDir = new File(StorageReporter.getStoragePath(1, ""));
        packageCacheDir = context.getFilesDir();
        resourceDir = context.getCacheDir();
        mediaLogDir = new File(NewResourceUtils.basePath());
    }
}
