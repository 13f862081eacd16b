/*
 * Sorts File objects by lastModified, with Long.compare's arguments swapped; a non-File element
 * throws ClassCastException.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {

    // newest first
    @Override
    public int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
