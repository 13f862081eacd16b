/*
 * Accepts file names that begin with the prefix followed by a dot.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter2 implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter2(String str) {
        prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        // The dot means prefix "log" accepts "log.1" but not "logger.txt".
        String sb2 = prefix + ".";
        return str.startsWith(sb2);
    }
}
