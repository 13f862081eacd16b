/*
 * Filename filter that accepts names beginning with "tombstone_" and ending with ".native.xcrash".
 * The directory is ignored, so one shared INSTANCE serves all callers; e.g.
 * "tombstone_1.native.xcrash" passes and "tombstone_1.java.xcrash" does not.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FilenameFilter;

public final class TombstoneFilter implements FilenameFilter {

    public static final TombstoneFilter INSTANCE = new TombstoneFilter();

    @Override
    public boolean accept(File dir, String filename) {
        return filename != null &&
                StringUtils.startsWith(filename, "tombstone_", false) &&
                StringUtils.endsWith(filename, ".native.xcrash", false);
    }
}
