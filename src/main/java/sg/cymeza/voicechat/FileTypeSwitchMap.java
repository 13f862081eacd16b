/*
 * Lookup table for switch statements over FileType: the array is indexed by each constant's
 * ordinal and holds case numbers 1 to 4 for DIR, TXT, FILE and UNKNOWN, with 0 for any other slot.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileType;

/**
 * Switch map from FileType ordinals to case indices.
 */
public final class FileTypeSwitchMap {
    public static final int[] $SwitchMap$sg$roty$live$debugtool$view$fileexplorer$FileType = new int[FileType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the runtime FileType
        // throws NoSuchFieldError and leaves only its own slot at 0 while the others still fill
        // in.
        try {
            $SwitchMap$sg$roty$live$debugtool$view$fileexplorer$FileType[FileType.DIR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$sg$roty$live$debugtool$view$fileexplorer$FileType[FileType.TXT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$sg$roty$live$debugtool$view$fileexplorer$FileType[FileType.FILE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$sg$roty$live$debugtool$view$fileexplorer$FileType[FileType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
