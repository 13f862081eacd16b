/*
 * Deferred action that starts the login flow for the stored activity with a kickoff entry marker,
 * first reporting a login-page event when the login source is 18.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.login.report.LoginPageReporter;

public final class KickoffLoginCallback implements Action3 {
	public final MainActivity activity;
	public final int loginSource;

	public KickoffLoginCallback(int loginSource, MainActivity activity) {
		super();
		this.loginSource = loginSource;
		this.activity = activity;
	}

	@Override
	public final void execute() {
		if (loginSource == 18) {
			LoginPageReporter.report("8", "0");
		}
		// Login starts for every source; only the report depends on it.
		LoginEntrance.doStartLogin(activity, "LOGIN_ENTER_FROM_KICKOFF");

	}
}
