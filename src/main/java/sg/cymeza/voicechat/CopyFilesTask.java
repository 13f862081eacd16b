package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import sg.cymeza.voicechat.common.FileUtils;

/**
 * The file explorer's copy: copies each file, or directory with everything below it, into the
 * target directory under its own name, and returns the copies that were made. An existing entry of
 * the same name is overwritten.
 */
public final class CopyFilesTask implements Callable<File[]> {
    public final File[] files;
    public final File target;

    public CopyFilesTask(File[] files, File target) {
        this.files = files;
        this.target = target;
    }

    @Override
    public final File[] call() {
        ArrayList<File> copied = new ArrayList<>();
        for (File file : files) {
            File dest = new File(target, file.getName());
            if (copy(file, dest)) {
                copied.add(dest);
            }
        }
        return copied.toArray(new File[0]);
    }

    /** A directory is copied into itself never: copying a directory below itself fails. */
    public static boolean copy(File from, File to) {
        if (from.isDirectory()) {
            if (to.getAbsolutePath().startsWith(from.getAbsolutePath() + File.separator)) {
                return false;
            }
            if (!to.isDirectory() && !to.mkdirs()) {
                return false;
            }
            File[] children = from.listFiles();
            if (children == null) {
                return false;
            }
            boolean all = true;
            for (File child : children) {
                all &= copy(child, new File(to, child.getName()));
            }
            return all;
        }
        return FileUtils.copyFile(from, to);
    }
}
