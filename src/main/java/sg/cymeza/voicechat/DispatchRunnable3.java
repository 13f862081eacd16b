/*
 * Runnable that starts downloading the named model through ModelDownloader.startDownload, handing
 * it the given listener.
 */
package sg.cymeza.voicechat;

public final class DispatchRunnable3 implements Runnable {
    public final String modelName;
    public final FileDownloader.DownloadListener2 listener;

    public DispatchRunnable3(String modelName, FileDownloader.DownloadListener2 downloadListener) {
        this.modelName = modelName;
        this.listener = downloadListener;
    }

    @Override
    public final void run() {
        LazyValue lazyValue = ModelDownloader.modelDirProvider;
        ModelDownloader.startDownload(this.modelName, this.listener);
    }
}
