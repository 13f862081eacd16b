package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the crash dump files of the cache directory: files whose name ends in "dmp" or "dmp2".
 */
public final class DumpFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        return file.isFile() && (name.endsWith("dmp") || name.endsWith("dmp2"));
    }
}
