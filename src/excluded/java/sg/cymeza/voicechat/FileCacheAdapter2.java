/*
 * Sends cache removal and store events to a FileDownloadCleaner's cleanUpFile2 and does nothing on
 * open or close. remove pairs the key with the file given at construction, while onStored uses the
 * file that comes with the event.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileCacheAdapter2 implements CacheStore {
    public final File file;
    public final Callback callback;

    public FileCacheAdapter2(File file, FileDownloadCleaner fileDownloadCleaner) {
        this.file = file;
        this.callback = fileDownloadCleaner;
    }

    @Override
    public final void onClosed(String string) {
    }

    @Override
    public final void remove(String string) {
        File file = this.file;
        // This cast cannot fail for objects built by the constructor, because it only accepts a
        // FileDownloadCleaner.
        FileDownloadCleaner fileDownloadCleaner = (FileDownloadCleaner) this.callback;
        fileDownloadCleaner.cleanUpFile2(file, string);
    }

    @Override
    public final void onStored(File file, String string) {
        FileDownloadCleaner fileDownloadCleaner = (FileDownloadCleaner) this.callback;
        fileDownloadCleaner.cleanUpFile2(file, string);
    }

    @Override
    public final void onOpened(String string) {
    }
}
