package sg.cymeza.voicechat;

import java.io.File;

/**
 * One cache entry of a StorageCleaner pass: the directory dir/name and how it is cleaned. Mode 1
 * deletes children unused for longer than maxAge (ms); modes 2 and 3 are package and activity
 * resources; mode 4 deletes children older than maxAge once the entry holds sizeThreshold MB or
 * more. An entry built from dir and name only is removed whole.
 */
public final class CleanItem {
    public final int mode;
    public final File dir;
    public final String name;
    public final long maxAge;
    public final int sizeThreshold;

    public CleanItem(File dir, String name) {
        this(0, dir, name, 0L, 0);
    }

    public CleanItem(int mode, File dir, String name, long maxAge) {
        this(mode, dir, name, maxAge, 0);
    }

    /** Mode 4, with the 10 MB threshold that StorageCleaner's log names. */
    public CleanItem(File dir, String name, long maxAge) {
        this(4, dir, name, maxAge, 10);
    }

    private CleanItem(int mode, File dir, String name, long maxAge, int sizeThreshold) {
        this.mode = mode;
        this.dir = dir;
        this.name = name;
        this.maxAge = maxAge;
        this.sizeThreshold = sizeThreshold;
    }
}
