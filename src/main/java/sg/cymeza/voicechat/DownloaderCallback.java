package sg.cymeza.voicechat;

import java.io.File;

/** Cache-store listener of a FileDownloader: logs each file of its cache that becomes ready or is dropped. */
public final class DownloaderCallback implements FileCacheStore.Listener {
    public final FileDownloader downloader;

    public DownloaderCallback(FileDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onReady(File file) {
        YYLog.info(FileDownloader.TAG, "cache ready: " + file.getAbsolutePath() + ", dir = " + downloader.cacheDir);
    }

    @Override
    public void onDropped(File file) {
        YYLog.info(FileDownloader.TAG, "cache dropped: " + file.getAbsolutePath() + ", dir = " + downloader.cacheDir);
    }
}
