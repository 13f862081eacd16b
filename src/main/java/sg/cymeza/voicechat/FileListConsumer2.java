/*
 * Runs after a file transfer step and reports the outcome as a toast by comparing how many files
 * came back with how many were selected. It then refreshes the file list adapter of the hosting
 * activity.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.Collection;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileTransferMenu;

public final class FileListConsumer2 implements ValueConsumer {
    public final FileTransferMenu fileExplorer;

    public FileListConsumer2(FileTransferMenu fileTransferMenu) {
        this.fileExplorer = fileTransferMenu;
    }

    @Override
    public final void accept(Object obj) {
        int i;
        FileTransferMenu fileTransferMenu = this.fileExplorer;
        File[] fileArr = (File[]) obj;
        if (fileArr != null) {
            i = fileArr.length;
        } else {
            i = 0;
        }
        Collection selectedItems = fileTransferMenu.transferParams.files;
        // A null array and a null selection both count as 0. Equal counts, both zero included,
        // show string an2; any mismatch shows an1.
        if (i == (selectedItems != null ? selectedItems.size() : 0)) {
            ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an2, 0);
        } else {
            ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an1, 0);
        }
        fileTransferMenu.host.activity.adapter.notifyDataSetChanged();
    }
}
