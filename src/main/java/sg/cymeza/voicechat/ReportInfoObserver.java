package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.usercard.view.ImpeachReporter;

/** User-card observer of the card user's info; kind 0 makes it the impeach reporter's target user. */
public final class ReportInfoObserver implements Observer<UserInfoStruct> {
    public final Object target;
    public final int kind;

    public ReportInfoObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(UserInfoStruct info) {
        if (kind == 0 && info != null) {
            ((ImpeachReporter) target).targetUser = info;
        }
    }
}
