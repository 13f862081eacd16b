package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;

/** Accepts directories only. */
public final class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
