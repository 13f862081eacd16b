/*
 * Dialog click handler that deletes each selected file or directory recursively, shows one toast
 * saying whether every deletion succeeded, then disposes the explorer host's activity object and
 * finishes the selection action mode.
 */
package sg.cymeza.voicechat;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.common.FileUtils;
import sg.cymeza.voicechat.debug.R;
import sg.dalvadex.live.debugtool.view.fileexplorer.FileSelectionMenu;

public final class DeleteFilesListener implements DialogInterface.OnClickListener {
    public final FileSelectionMenu fileExplorer;
    public final List files;

    public DeleteFilesListener(FileSelectionMenu fileSelectionMenu, ArrayList arrayList) {
        this.fileExplorer = fileSelectionMenu;
        this.files = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FileSelectionMenu fileExplorer = this.fileExplorer;
        List files = this.files;
        int size = files.size();
        boolean[] deleted = new boolean[size];
        // Every file is attempted even after a failure; each result is kept at its index for the
        // check below.
        for (int index = 0; index < size; index++) {
            deleted[index] = FileUtils.deleteRecursively((File) files.get(index));
        }
        // Success message only if every file was deleted
        int index = 0;
        int messageRes;
        while (true) {
            // Reaching the end means no failure: results true,true pick an7, true,false stops at
            // index 1 and picks an6, and an empty list picks an7.
            if (index >= size) {
                messageRes = R.string.an7;
                break;
            }
            if (!deleted[index]) {
                messageRes = R.string.an6;
                break;
            }
            index++;
        }
        ToastUtils.show(messageRes, 0);
        fileExplorer.host.activity.dispose();
        fileExplorer.actionMode.finishActionMode();
    }
}
