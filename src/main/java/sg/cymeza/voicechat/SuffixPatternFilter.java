/*
 * Filename filter that accepts an entry only if three checks pass in order: its name ends with
 * suffix, an optional FileFilter accepts, and an optional pattern matches the whole name. The
 * first failing check rejects the entry.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class SuffixPatternFilter implements FilenameFilter {
    public final FileFilter fileFilter;
    public final Pattern pattern;
    public final String suffix;

    public SuffixPatternFilter(String suffix, FileFilter fileFilter, Pattern pattern) {
        this.suffix = suffix;
        this.fileFilter = fileFilter;
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File file, String name) {
        if (!name.endsWith(this.suffix)) {
            return false;
        }
        FileFilter fileFilter = this.fileFilter;
        // The FileFilter receives the directory argument, not a File for the entry itself, so it
        // sees the same directory for every name.
        if (fileFilter != null && !fileFilter.accept(file)) {
            return false;
        }
        Pattern pattern = this.pattern;
        // matches() requires the whole name to match, not just part of it. With no pattern, any
        // name that passed the earlier checks is accepted.
        if (pattern == null || pattern.matcher(name).matches()) {
            return true;
        }
        return false;
    }
}
