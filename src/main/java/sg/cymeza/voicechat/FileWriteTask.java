/*
 * Runnable that, when run, passes its file and callback to HprofUploader.upload, so the upload can
 * be handed to any executor.
 */
package sg.cymeza.voicechat;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class FileWriteTask implements Runnable {

    public final File file;
    public final Function1 callback;

    public FileWriteTask(
            File file,
            Function1 callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HprofUploader.upload(file, callback);
    }
}
