package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

public final class FileDeleteOperation extends FileOperation {
    public FileDeleteOperation(int operationId, int titleResId) {
        super(operationId, titleResId);
    }

    @Override
    public final boolean execute(File file, final FileOperationDialogFragment dialogFragment) {
        androidx.appcompat.app.v.z builder = new androidx.appcompat.app.v.z(dialogFragment.requireActivity());
        builder.x(sg.cymeza.voicechat.debug.R.string.amz);
        builder.y(sg.cymeza.voicechat.debug.R.string.amy, new FileDeleteListener(file, dialogFragment));
        builder.w();
        return true;
    }
}
