package sg.cymeza.voicechat;

import androidx.lifecycle.Observer;

import sg.dalvadex.live.aidl.UserInfoStruct;

/** User-card observer of the card user's info; kind 0 stores it in the basic-info component and binds its tags. */
public final class ActionCallback5 implements Observer<UserInfoStruct> {
    public final int kind;
    public final Object target;

    public ActionCallback5(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(UserInfoStruct info) {
        if (kind == 0) {
            UserCardBasicInfoComponent component = (UserCardBasicInfoComponent) target;
            if (info == null || component == null || component.cardData == null) {
                return;
            }
            component.cardData.userInfo = info;
            component.bindTags();
        }
    }
}
