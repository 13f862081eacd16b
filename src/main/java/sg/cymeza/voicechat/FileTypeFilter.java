/*
 * A FileFilter whose accept delegates entirely to FileType.acceptAll, so that method alone decides
 * which files pass.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.io.FileFilter;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileType;

public final class FileTypeFilter implements FileFilter {
    
    @Override
    public final boolean accept(File file) {
        return FileType.acceptAll(file);
    }
}
