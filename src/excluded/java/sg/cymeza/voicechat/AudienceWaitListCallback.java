/*
 * Forwards execute to the dialog's close click listener, passing a null View, and does nothing
 * when no listener is set.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.micconnect.multi.dialog.AudienceWaitListDialog;

public final class AudienceWaitListCallback implements Action3 {

	public final AudienceWaitListDialog dialog;

	public AudienceWaitListCallback(AudienceWaitListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void execute() {
		View.OnClickListener closeClickListener = dialog.closeClickListener;
		if (closeClickListener != null) {
			closeClickListener.onClick(null);
		}
	}
}
