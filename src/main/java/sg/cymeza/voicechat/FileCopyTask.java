/*
 * When run, copies source to target with FileUtils2.copyFile, then completes the AsyncResult with
 * the target path and the copy's success flag. The path is reported even when the copy fails.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileCopyTask extends AsyncResult {
    public final File source;
    public final File target;
    public String path;

    public FileCopyTask(final File source, final File target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public void run() {
        File from = source;
        File to = target;

        boolean ok = FileUtils2.copyFile(from, to);
        String path = to.getPath();
        complete(path, ok);
    }
}
