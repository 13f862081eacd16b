package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileTransferMenu;

/** Failure of the file explorer's move: shows an1 and lists the current directory again. */
public final class FileExplorerErrorConsumer implements ErrorConsumer {
    public final FileTransferMenu fileExplorer;

    public FileExplorerErrorConsumer(FileTransferMenu menu) {
        this.fileExplorer = menu;
    }

    @Override
    public final void accept(Object o) {
        LogFacade.error("FileExplorer", "move failed", o instanceof Throwable ? (Throwable) o : null);
        ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an1, 0);
        fileExplorer.host.activity.dispose();
    }
}
