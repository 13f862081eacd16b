/*
 * Accepts files whose last-modified time is within one day (86,400,000 ms) of now, in either
 * direction.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;

public final class RecentFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return Math.abs(file.lastModified() - System.currentTimeMillis()) <= 24L * 60L * 60L * 1000L;
    }
}
