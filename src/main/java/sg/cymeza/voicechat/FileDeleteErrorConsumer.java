/*
 * Handles an error passed in as an Object by showing toast string an1 and then calling dispose on
 * the menu host's activity.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileTransferMenu;

public final class FileDeleteErrorConsumer implements ErrorConsumer {

	public final FileTransferMenu fileExplorer;

	public FileDeleteErrorConsumer(FileTransferMenu menu) {
		this.fileExplorer = menu;
	}

	@Override
	public final void accept(Object o) {
		// The cast throws ClassCastException for a non-Throwable, and the getClass call throws
		// NullPointerException if fileExplorer is null.
		Throwable t = (Throwable) o;
		fileExplorer.getClass();
		ToastUtils.showToastByResId(sg.cymeza.voicechat.debug.R.string.an1, 0);
		fileExplorer.host.activity.dispose();
	}
}
