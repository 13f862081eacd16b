package sg.cymeza.voicechat;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import sg.cymeza.voicechat.debug.R;
import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

/**
 * OK of the rename dialog: renames the file to the typed name in the same directory. On success
 * the operation dialog is dismissed, which lists the directory again; an empty name, a name that
 * is taken or a failed rename leaves everything as it was.
 */
public final class RenameConfirmListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final File parent;
    public final File file;
    public final FileOperationDialogFragment dialog;

    public RenameConfirmListener(EditText editText, File parent, File file, FileOperationDialogFragment dialog) {
        this.editText = editText;
        this.parent = parent;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String name = editText.getText().toString().trim();
        File target = new File(parent, name);
        if (TextUtils.isEmpty(name) || target.exists() || !file.renameTo(target)) {
            ToastUtils.showToastByResId(R.string.an1, Toast.LENGTH_SHORT);
            return;
        }
        ToastUtils.showToastByResId(R.string.an2, Toast.LENGTH_SHORT);
        dialog.dismiss();
    }
}
