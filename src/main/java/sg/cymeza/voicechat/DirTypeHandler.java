package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

/**
 * Provider for directories: no extra action beyond delete and rename; adds the number of entries
 * the directory holds as a property row.
 */
public final class DirTypeHandler extends FileOperationListener {

    @Override
    public final void onOperate(FileOperationDialogFragment dialog, ArrayList actions, File file) {
    }

    @Override
    public final void onFinished(FileOperationDialogFragment dialog, ArrayList properties, File file) {
        String[] children = file.list();
        properties.add(new IntStringPair(sg.cymeza.voicechat.debug.R.string.file_prop_children,
                String.valueOf(children != null ? children.length : 0)));
    }
}
