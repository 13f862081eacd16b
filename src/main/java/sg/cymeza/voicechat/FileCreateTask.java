/*
 * Runnable with two paths chosen by mode. With mode 0 it posts payload through a main-thread live
 * data held in subject. With any other mode, subject is a remote URL and payload a download
 * callback: it creates a cache image file for that URL and downloads into it. If the file cannot
 * be created or an exception is thrown, it shows a toast and reports the failure.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileCreateTask implements Runnable {
    public final int mode;
    public final Object subject;
    public final Object payload;

    /**
     * What subject and payload must hold depends on mode, because run casts them differently on
     * each path.
     */
    public FileCreateTask(int mode, Object subject, Object payload) {
        this.mode = mode;
        this.subject = subject;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode != 0) {
            String remoteUrl = (String) this.subject;
            DownloadCallback2 downloadCallback2 = (DownloadCallback2) this.payload;
            try {
                File createCacheImageFile = FileLocator.createCacheImageFile(remoteUrl);
                // A null file means no cache file could be made; the user sees a toast, and the
                // callback, if there is one, gets onFail.
                if (createCacheImageFile != null) {
                    BreakpointDownloadTask breakpointDownloadTask = new BreakpointDownloadTask(createCacheImageFile, remoteUrl);
                    breakpointDownloadTask.listener = new GalleryDownloadCallback(downloadCallback2);
                    // run is called directly, so the download happens on whatever thread is
                    // running this task.
                    breakpointDownloadTask.run();
                } else {
                    ToastUtils.showToast(0, AppUtils4.getString2(R.string.wz));
                    if (downloadCallback2 != null) {
                        downloadCallback2.onFail("file created fail");
                    }
                }
                return;
            } catch (Exception e) {
                ToastUtils.showToast(0, AppUtils4.getString2(R.string.wz));
                if (downloadCallback2 != null) {
                    downloadCallback2.onFail("exception fail created fail");
                    return;
                }
                return;
            }
        }
        ((MainThreadLiveData) ((DisposableLiveData) this.subject)).postValueOnMain(this.payload);
    }
}
