/*
 * A Runnable that reads the whole file as text through FileUtils.readText and passes the text to
 * the LiveValue through setValue. The read happens on whichever thread runs it.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.cymeza.voicechat.common.FileUtils;

public final class FileReadTask2 implements Runnable {
    public final File file;
    public final LiveValue callback;

    public FileReadTask2(final File file, final LiveValue callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        String text = FileUtils.readText(file);
        callback.setValue(text);
    }
}
