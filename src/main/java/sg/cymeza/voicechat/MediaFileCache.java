/*
 * Maps remote media URLs to local files under the app cache and downloads the ones that are
 * missing, with one DownloadTask per URL. Video and audio paths are named by IntParser.digest of
 * the URL plus an extension, inside the mp4 cache directory. loadFile reports an existing file at
 * once; otherwise it may first purge old cache files, then joins a running download or starts one.
 * pendingDownloads is the shared state that lets concurrent callers for the same URL attach their
 * listeners to a single task.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;

public final class MediaFileCache {
    /**
     * Keyed by origin URL, each value is the DownloadTask that fetches that URL.
     */
    public static final ConcurrentHashMap pendingDownloads = new ConcurrentHashMap<>();
    /**
     * Starts at zero, so the first loadFile that finds no file always runs the purge.
     */
    public static long lastCleanupTime;

    // 视频路径
    public static String getVideoPath(String originUrl) {
        // A null or empty URL gives "" instead of a path.
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        File cacheDir = MediaFileCache.getCacheDir2();
        File videoFile = new File(cacheDir, IntParser.digest(originUrl) + ".mp4");
        return videoFile.getAbsolutePath();
    }

    // 音频路径
    public static String getAudioPath(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        File cacheDir = MediaFileCache.getCacheDir2();
        // Audio goes into the same mp4 directory as video and differs only by the .mp3 suffix.
        File audioFile = new File(cacheDir, IntParser.digest(originUrl) + ".mp3");
        return audioFile.getAbsolutePath();
    }


    public static File getCacheDir2() {
        Context appContext = AppContextHolder.get();
        File cacheDir = appContext.getCacheDir();
        // The directory is not created here; listFiles below returns null when it is missing, and
        // that case is handled.
        return new File(cacheDir, "mp4");
    }

    /** Cache directory of downloaded webp animations, beside the mp4 one. */
    public static File getWebpCacheDir() {
        return new File(AppContextHolder.get().getCacheDir(), "webp");
    }

    public static void loadFileAsync(String originUrl, String path, DownloadListener2 downloadListener) {
        // The caller returns at once, and loadFile, including any direct run of a new download,
        // happens on the background executor.
        AppExecutors.getInstance().execute(TaskType.BACKGROUND, () -> MediaFileCache.loadFile(originUrl, path, downloadListener));
    }

    public static void loadFile(String originUrl, String path, DownloadListener2 downloadListener) {
        // Both the URL and the path are required; otherwise the listener, if any, gets code -1 and
        // a message naming both values.
        if (TextUtils.isEmpty((CharSequence)originUrl) || TextUtils.isEmpty((CharSequence)path)) {
            if (downloadListener != null) {
                downloadListener.onError(-1, FragmentUtils.concatStrings("invalid origin url:", originUrl, ", or invalid file path:", path));
            }
            return;
        }
        File targetFile = new File(path);
        // Any file already at the path counts as success, with no check on size or content.
        if (targetFile.exists()) {
            if (downloadListener != null) {
                downloadListener.onSuccess(targetFile);
            }
            return;
        }
        // At most every 6 hours, delete cached files older than 10 days
        if (!(System.currentTimeMillis() - lastCleanupTime < 2.16E07)) {
            lastCleanupTime = System.currentTimeMillis();
            // The purge only scans the mp4 directory, even when path points elsewhere.
            File[] cachedFiles = MediaFileCache.getCacheDir2().listFiles();
            if (cachedFiles != null) {
                for (File cachedFile : cachedFiles) {
                    // Math.abs also deletes files whose modification time is more than 10 days in
                    // the future.
                    if (Math.abs(System.currentTimeMillis() - cachedFile.lastModified()) > 864000000L) {
                        cachedFile.delete();
                    }
                }
            }
        }
        ConcurrentHashMap downloads = pendingDownloads;
        DownloadTask fileDownloader = (DownloadTask) downloads.get(originUrl);
        boolean startDownload = false;
        // putIfAbsent settles races: only the thread whose new task was stored starts it, and a
        // losing thread attaches its listener to the winning task.
        if (fileDownloader == null) {
            DownloadTask newDownloader = new DownloadTask(targetFile, originUrl);
            fileDownloader = (DownloadTask) downloads.putIfAbsent(originUrl, newDownloader);
            if (fileDownloader == null) {
                fileDownloader = newDownloader;
                startDownload = true;
            }
        }
        // The listener is added before run, which executes on this thread, so the starting caller
        // is registered before the download begins.
        fileDownloader.addListener(new DownloadListener3(originUrl, downloadListener));
        if (startDownload) {
            fileDownloader.run();
        }
    }
}
