package sg.cymeza.voicechat;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.component.usercard.UserCardDialog;

/** Result of the user card's info fetch: the fetched user info goes to the card's view model. */
public final class UserCardInfoCallback implements ResultCallback20<AbsCacheData> {
    public final UserCardDialog dialog;
    public final int uid;

    public UserCardInfoCallback(UserCardDialog dialog, int uid) {
        this.dialog = dialog;
        this.uid = uid;
    }

    @Override
    public void onResult(AbsCacheData data) {
        UserCardViewModel viewModel = dialog.getViewModel();
        if (viewModel != null && data instanceof UserInfoStruct) {
            viewModel.getUserInfo().postValue((UserInfoStruct) data);
        }
    }

    @Override
    public void onError(int code) {
        LogFacade.error("UserCardDialog", "pullUserInfoForDialog uid = " + uid + " failed, code = " + code);
    }
}
