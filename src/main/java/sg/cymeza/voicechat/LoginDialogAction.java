/*
 * Opens the phone login screen from the held activity, then reports the dialog event with the
 * fixed codes "18", "0" and "1"; the launch happens before the report.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.login.phone.LoginPhoneActivity;
import sg.dalvadex.live.login.report.LoginPageReporter;

public final class LoginDialogAction implements Action3 {
    public final CompatBaseActivity listener;

    public LoginDialogAction(CompatBaseActivity roomActivity) {
        this.listener = roomActivity;
    }

    @Override
    public final void execute() {
        LoginPhoneActivity.Launcher.INSTANCE.start(this.listener);
        LoginPageReporter.reportDialog("18", "0", "1");
    }
}
