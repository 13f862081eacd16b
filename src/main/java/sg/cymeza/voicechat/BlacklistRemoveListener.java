package sg.cymeza.voicechat;

import sg.dalvadex.live.setting.blacklist.BlacklistViewModel;

/** Result of taking a user off the blacklist from the blacklist screen: a success drops the user from its list. */
public final class BlacklistRemoveListener implements BlackListManager.BlackListOpListener {
    public final BlacklistViewModel viewModel;
    public final int uid;

    public BlacklistRemoveListener(BlacklistViewModel viewModel, int uid) {
        this.viewModel = viewModel;
        this.uid = uid;
    }

    @Override
    public void onSuccess(int op) {
        viewModel.onUserRemoved(uid);
    }

    @Override
    public void onFailure(int op, int reason) {
        AppLog.info("BlacklistRemoveListener", "remove from blacklist failed, uid:" + (uid & 0xFFFFFFFFL) + " op:" + op + " reason:" + reason);
    }
}
