/*
 * File explorer operation that asks for a new file name in an alert dialog. The rename is handed
 * to RenameConfirmListener when the positive button is pressed. execute returns true on every
 * path, including a file with no parent directory, where it only shows a short toast.
 */
package sg.cymeza.voicechat;

import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

import sg.cymeza.voicechat.debug.R;
import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

public final class RenameFileOperation extends FileOperation {

    public RenameFileOperation(int requestCode, int priority) {
        super(requestCode, priority);
    }

    @Override
    public final boolean execute(final File fileToRename, FileOperationDialogFragment operationDialog) {
        File parent = fileToRename.getParentFile();
        // A file at the filesystem root has no parent directory, so there is nowhere to rename it
        // into.
        if (parent == null) {
            ToastUtils.showToastByResId(R.string.anp, Toast.LENGTH_SHORT);
            return true;
        }
        // requireActivity throws IllegalStateException if the dialog fragment is not attached to
        // an activity.
        FragmentActivity activity = operationDialog.requireActivity();
        final EditText editText = new EditText(activity);
        // The field is limited to one line of input.
        editText.setSingleLine();
        editText.setMaxLines(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.ano);
        builder.setView(editText);
        builder.setPositiveButton(R.string.amy, new RenameConfirmListener(editText, parent, fileToRename, operationDialog));
        builder.show();

        return true;
    }
}
