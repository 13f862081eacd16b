/*
 * Download callback for a float gift file. It keeps the component, message, save path and file
 * name, and posts both outcomes to the main handler as runnables instead of acting on the calling
 * thread.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.gift.floatgift.FloatGiftComponent;

public final class GiftDownloadListener implements DownloadListener2 {
    public final FloatGiftComponent component;
    public final FloatGiftMessage config;
    public final String savePath;
    public final String fileName;

    public GiftDownloadListener(FloatGiftComponent component, FloatGiftMessage config, String savePath, String fileName) {
        this.component = component;
        this.config = config;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    /** Progress is not shown for float gift downloads. */
    @Override
    public boolean onProgress(int progress) {
        // Returns false for every progress value.
        return false;
    }

    @Override
    public void onSuccess(File file) {
        MainHandler2.post(new FileCompletedRunnable(1, this, file, config, savePath));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Failure also carries the file name, since no File exists to describe it.
        MainHandler2.post(new FloatGiftFailRunnable(this, errorCode, errorMsg, savePath, fileName, config));
    }
}
