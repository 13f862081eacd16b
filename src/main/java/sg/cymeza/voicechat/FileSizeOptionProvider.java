package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

/**
 * Provider for files other than directories and text files: no extra action; adds the file size
 * in MB as a property row (formatted as CacheFileStatsTask does).
 */
public class FileSizeOptionProvider extends FileOperationListener {

    @Override
    public void onOperate(FileOperationDialogFragment dialog, ArrayList actions, File file) {
    }

    @Override
    public final void onFinished(FileOperationDialogFragment dialog, ArrayList properties, File file) {
        properties.add(new IntStringPair(sg.cymeza.voicechat.debug.R.string.file_prop_size,
                StorageFormat.formatSize(StorageFormat.calculateSize(file)) + "MB"));
    }
}
