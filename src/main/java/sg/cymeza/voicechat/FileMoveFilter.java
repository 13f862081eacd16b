/*
 * Single-method predicate over a file, its source root and a guid.
 */
package sg.cymeza.voicechat;

import java.io.File;

public interface FileMoveFilter {
    
    boolean test(Object guid, File sourceRoot, File file);
}
