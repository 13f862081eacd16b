/*
 * Receives the outcome of pulling the blacklist for a BlacklistViewModel. A failure is logged and
 * ends loading with DONE. A success replaces the model's uids with BlackListManager's, clears the
 * cached user info and reloads it.
 */
package sg.dalvadex.live.setting.blacklist;

import sg.cymeza.voicechat.BlackListManager;
import sg.cymeza.voicechat.LogFacade;

public final class BlacklistPullCallback implements BlackListManager.BlackStateListener {

    public final BlacklistViewModel viewModel;

    public BlacklistPullCallback(BlacklistViewModel model) {
        viewModel = model;
    }

    @Override
    public final void onError(int errorCode) {
        LogFacade.error("BlacklistViewModel", "pullMyBlackList fail, errorCode is " + errorCode);
        viewModel.publishList(BlacklistViewModel.LoadingState.DONE);
    }

    @Override
    public final void onSuccess() {
        BlacklistViewModel model = viewModel;
        model.uids.clear();
        model.uids.addAll(BlackListManager.blackUids);
        model.userInfoMap.clear();
        model.loadUserInfo();
    }
}
