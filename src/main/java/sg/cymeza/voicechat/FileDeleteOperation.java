/*
 * File operation that does not delete at once: it shows a confirmation dialog in the fragment's
 * activity, whose positive button hands the file and the fragment to FileDeleteListener.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

public final class FileDeleteOperation extends FileOperation {
    public FileDeleteOperation(int operationId, int titleResId) {
        super(operationId, titleResId);
    }

    /**
     * Returns true as soon as the dialog is shown; what happens to the file is left to
     * FileDeleteListener after the positive button is pressed.
     */
    @Override
    public final boolean execute(File file, final FileOperationDialogFragment dialogFragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(dialogFragment.requireActivity());
        builder.setMessage(sg.cymeza.voicechat.debug.R.string.amz);
        builder.setPositiveButton(sg.cymeza.voicechat.debug.R.string.amy, new FileDeleteListener(file, dialogFragment));
        builder.show();
        return true;
    }
}
