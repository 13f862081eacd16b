/*
 * Click handler for a file's operation list. The clicked position picks an operation from the
 * adapter, and that operation runs against the file together with the dialog.
 */
package sg.cymeza.voicechat;

import android.view.View;

import java.io.File;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

public final class FileOperationClickListener implements ItemListAdapter.OnItemClickListener {
    public final OperationActionAdapter adapter;
    public final FileOperationDialogFragment dialog;
    public final File file;

    public FileOperationClickListener(OperationActionAdapter adapter, FileOperationDialogFragment dialog, File file) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onItemClick(int i, View view) {
        // The position must be a valid index into adapter.items as it stands at click time.
        FileOperation fileOperation = this.adapter.items.get(i);
        File file = this.file;
        FileOperationDialogFragment fileOperationDialogFragment = this.dialog;
        // A false result from execute closes the dialog, and true leaves it open, so each
        // operation decides whether the dialog stays up.
        if (!fileOperation.execute(file, fileOperationDialogFragment)) {
            fileOperationDialogFragment.dismiss();
        }
    }
}
