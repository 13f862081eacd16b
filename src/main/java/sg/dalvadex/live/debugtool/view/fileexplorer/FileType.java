/*
 * Classifies files into five kinds, each with a string resource for its name and a FileFilter.
 * from tries the filters in declaration order and returns the first that accepts the file.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer;

import androidx.annotation.StringRes;

import java.io.File;
import java.io.FileFilter;

import sg.cymeza.voicechat.DirectoryFilter;
import sg.cymeza.voicechat.ExtensionFileFilter;
import sg.cymeza.voicechat.FileExtensions;
import sg.cymeza.voicechat.FileTypeFilter;
import sg.cymeza.voicechat.RegularFileFilter;
import sg.cymeza.voicechat.debug.R;

/**
 * Declaration order sets both the matching priority and the ordinals FileListAdapter uses as icon
 * indexes.
 */
public enum FileType {
    DIR(R.string.an8, new DirectoryFilter()),
    TXT(R.string.anu, new ExtensionFileFilter(FileExtensions.TEXT)),
    IMG(R.string.anc, new ExtensionFileFilter(FileExtensions.IMAGE)),
    FILE(R.string.ana, new RegularFileFilter()),
    UNKNOWN(R.string.anx, new FileTypeFilter());

    /**
     * String resource id for the type's display name.
     */
    public final int mTypeName;
    public final FileFilter mFilter;

    FileType(@StringRes int typeName, FileFilter filter) {
        this.mTypeName = typeName;
        this.mFilter = filter;
    }

    public static FileType from(File file) {
        for(FileType ft : values()) {
            if(ft.mFilter.accept(file)) {
                return ft;
            }
        }
        // Reached only if no filter accepts the file.
        throw new IllegalStateException();
    }

    private static boolean acceptFile(File file) {
        return true;
    }

    // Accepts every file.
    public static boolean acceptAll(File file) {
        return acceptFile(file);
    }
}
