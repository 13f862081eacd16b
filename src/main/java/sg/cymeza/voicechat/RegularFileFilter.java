package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;

/** Accepts plain files, not directories. */
public final class RegularFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
