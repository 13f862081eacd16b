/*
 * Dialog action for the up-mic permission request. Running it first invokes the optional callback,
 * then dismisses the dialogs tagged "ReqUpMicPerm" through the given activity's fragment manager,
 * so the callback runs before the dismissal.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

public final class UpMicPermissionAction implements DialogCallback {
	public final Function0 callback;
	public final String requestTag;
	public final androidx.fragment.app.FragmentActivity fragment;

	public UpMicPermissionAction(Function0 callback, CompatBaseActivity fragment) {
		this.callback = callback;
		this.fragment = fragment;
		this.requestTag = "ReqUpMicPerm";
	}

	@Override
	public final void execute() {
		Function0 callback = this.callback;
		if(callback != null) {
			callback.invoke();
		}

		DialogFragmentUtils.dismissDialogs(this.fragment.getSupportFragmentManager(), this.requestTag);
	}
}
