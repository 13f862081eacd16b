package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

import sg.dalvadex.live.aidl.UserInfoStruct;

/** User-card observer of the card user's info for the action buttons; what kind 0 did with it is not known. */
public final class UserInfoActionObserver implements Observer<UserInfoStruct> {
    public final Object target;
    public final int kind;

    public UserInfoActionObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(UserInfoStruct info) {
    }
}
