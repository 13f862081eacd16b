/*
 * Click handler that restarts the app by relaunching the package's launch activity and then ending
 * the current process. The context comes from the held HelperView, so it works from wherever that
 * view is attached.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.seldevik.bitool.dev.HelperView;

public final class AppRestartClickListener implements View.OnClickListener {

	public final HelperView helperView;

	public AppRestartClickListener(HelperView helperView) {
		this.helperView = helperView;
	}

	@Override
	public final void onClick(View unused) {
		Context ctx = this.helperView.getContext();
		Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		// Together, CLEAR_TOP and CLEAR_TASK make the relaunched activity start a fresh task and
		// drop the existing activity stack.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ctx.startActivity(launchIntent);
		// Killing its own process right after startActivity means the relaunch comes up in a new
		// process; System.exit only runs if killProcess has not already ended it.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
