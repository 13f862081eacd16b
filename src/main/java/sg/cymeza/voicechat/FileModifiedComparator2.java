/*
 * Orders its arguments, cast to File, by lastModified time through StringCompare.compare; a
 * non-File argument throws ClassCastException.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator2<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        return StringCompare.compare(((File) t).lastModified(), ((File) t2).lastModified());
    }
}
