/*
 * Trims two cache directories with CacheFiles.trimDirectory: the "vthumb" folder under the temp
 * cache dir, then the shared CacheFiles.cacheRoot. If cacheRoot is unset, it is built as
 * temp/kk_v_cache under the app cache dir, created if missing, and stored for later runs.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;

// Trims the video thumbnail caches and logs how long it took.
public final class VideoThumbCacheTask implements Runnable {

        public final Context context;

        public VideoThumbCacheTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            ImageLoader loader = ImageLoader.getInstance(this.context);
            long currentTimeMillis = System.currentTimeMillis();
            CacheFiles.trimDirectory(new File(CacheFiles.getTempCacheDir(loader.context), "vthumb"));
            Context context = loader.context;
            // cacheRoot is assigned only when the directory exists or was created, so a null app
            // cache dir or a failed mkdirs leaves it unset and the next run tries again.
            if (CacheFiles.cacheRoot == null) {
                File appCacheDir = CacheFiles.getAppCacheDir(context);
                if (appCacheDir != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(appCacheDir.getAbsolutePath());
                    sb.append(File.separator);
                    sb.append("temp");
                    sb.append(File.separator);
                    sb.append("kk_v_cache");
                    File file = new File(sb.toString());
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            file = null;
                        }
                    }
                    if (file != null) {
                        CacheFiles.cacheRoot = file;
                        CacheFiles.trimDirectory(CacheFiles.cacheRoot);
                    }
                }
            } else {
                CacheFiles.trimDirectory(CacheFiles.cacheRoot);
            }
            // cost is wall-clock milliseconds around both trims, e.g. start 1000 and end 1250 log
            // cost=250.
            LogFacade.debug("br6", "getVideoThumbnail checkVideoThumbCache cost=" + (System.currentTimeMillis() - currentTimeMillis));
        }
    }
