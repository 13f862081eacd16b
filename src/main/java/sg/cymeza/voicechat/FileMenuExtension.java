package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

/**
 * Provider for text files: adds the "open as text" action (TextViewerAction) after delete and
 * rename, and the size row like other files.
 */
public final class FileMenuExtension extends FileSizeOptionProvider {

    @Override
    public final void onOperate(FileOperationDialogFragment dialog, ArrayList actions, File file) {
        actions.add(new TextViewerAction(sg.cymeza.voicechat.debug.R.drawable.file_op_open_text,
                sg.cymeza.voicechat.debug.R.string.file_op_open_text));
    }
}
