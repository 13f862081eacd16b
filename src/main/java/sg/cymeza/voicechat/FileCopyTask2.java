package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import sg.cymeza.voicechat.common.FileUtils;

/**
 * The file explorer's move: moves each file or directory into the target directory under its own
 * name, and returns the entries at their new place. A rename is tried first; across file systems
 * the entry is copied and the original deleted.
 */
public final class FileCopyTask2 implements Callable<File[]> {
    public final File[] files;
    public final File target;

    public FileCopyTask2(File[] files, File target) {
        this.files = files;
        this.target = target;
    }

    @Override
    public final File[] call() {
        ArrayList<File> moved = new ArrayList<>();
        for (File file : files) {
            File dest = new File(target, file.getName());
            if (file.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
                moved.add(dest);
                continue;
            }
            if (file.renameTo(dest) || (CopyFilesTask.copy(file, dest) && FileUtils.deleteRecursively(file))) {
                moved.add(dest);
            }
        }
        return moved.toArray(new File[0]);
    }
}
