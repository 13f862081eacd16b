/*
 * Callback that is given an open ZipFile and a HashSet; it may throw IOException.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipFile;

public interface ZipEntryVisitor {
    void visit(ZipFile zipFile, HashSet hashSet) throws IOException;
}
