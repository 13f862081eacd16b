/*
 * Handles a dialog click by deleting the file or directory recursively. On success it shows one
 * toast and dismisses the fragment; on failure it shows another toast and leaves the dialog open.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

import java.io.File;

import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

public final class FileDeleteListener implements DialogInterface.OnClickListener {
    public final File file;
    public final FileOperationDialogFragment fragment;

    public FileDeleteListener(File file, FileOperationDialogFragment fragment) {
        this.file = file;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so any button this listener is attached to starts the
        // deletion.
        if (FileUtils.deleteRecursively(this.file)) {
            ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an7, 0);
            this.fragment.dismiss();
            return;
        }
        ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an6, 0);
    }
}
