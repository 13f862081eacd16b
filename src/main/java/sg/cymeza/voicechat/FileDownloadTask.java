/*
 * Runnable that prepares a gift resource file and starts its download. When clearExisting is set,
 * it first deletes the target file's whole parent directory. It then logs and calls
 * MediaFileCache.loadFileAsync to fetch url into the target's absolute path, passing a
 * GiftDownloadListener built from the component, callback, url and fileName.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.gift.floatgift.FloatGiftComponent;

public final class FileDownloadTask implements Runnable {
    public final FloatGiftComponent component;
    public final boolean clearExisting;
    public final File targetFile;
    public final String url;
    public final FloatGiftMessage callback;
    public final String fileName;

    public FileDownloadTask(FloatGiftComponent component, boolean clearExisting, File targetFile, String url, FloatGiftMessage callback, String fileName) {
        this.component = component;
        this.clearExisting = clearExisting;
        this.targetFile = targetFile;
        this.url = url;
        this.callback = callback;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        FloatGiftComponent component = this.component;
        // The result is unused. The call makes a null component fail with NullPointerException
        // before anything is deleted.
        component.getClass();
        boolean clearExisting = this.clearExisting;
        File targetFile = this.targetFile;
        if (clearExisting) {
            LogFacade.info("StorageHelper", " delete " + targetFile.getParentFile());
            // The parent directory is removed recursively, so any sibling files in it are deleted
            // along with the target.
            sg.cymeza.voicechat.common.FileUtils.deleteRecursively(targetFile.getParentFile());
        }
        LogFacade.info("StorageHelper", " download " + targetFile);
        String absolutePath = targetFile.getAbsolutePath();
        FloatGiftMessage callback = this.callback;
        String url = this.url;
        String fileName = this.fileName;
        MediaFileCache.loadFileAsync(url, absolutePath, new GiftDownloadListener(component, callback, url, fileName));
    }
}
