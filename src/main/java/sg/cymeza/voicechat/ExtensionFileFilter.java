/*
 * FileFilter that accepts regular files whose lower-cased extension is in a set fixed at
 * construction.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.HashSet;

import sg.cymeza.voicechat.common.FileUtils;

public final class ExtensionFileFilter implements FileFilter {
    public final HashSet extensions;

    public ExtensionFileFilter(String... exts) {
        // At least one extension is required; an empty argument list throws
        // IllegalArgumentException.
        if (exts.length == 0) {
            throw new IllegalArgumentException();
        }

        this.extensions = new HashSet(exts.length);
        // Entries are stored as given, so only lower-case entries can ever match.
        Collections.addAll(this.extensions, exts);
    }

    @Override
    public boolean accept(File file) {
        String ext = null;

        if (file.isFile()) {
            ext = FileUtils.extension(file.getPath()).toLowerCase();
        }

        return ext != null && this.extensions.contains(ext);
    }
}
