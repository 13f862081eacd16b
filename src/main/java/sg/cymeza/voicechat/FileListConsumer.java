package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileTransferMenu;

/**
 * Result of the file explorer's move (FileCopyTask2): an2 when every selected file was moved, an1
 * otherwise; then the current directory is listed again.
 */
public final class FileListConsumer implements ValueConsumer {
    public final FileTransferMenu fileExplorer;

    public FileListConsumer(FileTransferMenu fileTransferMenu) {
        this.fileExplorer = fileTransferMenu;
    }

    @Override
    public final void accept(Object obj) {
        File[] moved = (File[]) obj;
        int count = moved != null ? moved.length : 0;
        if (count == fileExplorer.transferParams.files.size()) {
            ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an2, 0);
        } else {
            ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an1, 0);
        }
        fileExplorer.host.activity.dispose();
    }
}
