/*
 * When the follow cache changes, reads the relation for the view model's uid, logs it, and emits
 * it into the view model's relation state as a Byte. A uid of -1 skips the update.
 */
package sg.cymeza.voicechat;

public final class CacheUpdateListener implements FollowCache.Listener {
    public final UserInfoViewModel viewModel;

    public CacheUpdateListener(final UserInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged() {
        int uid = viewModel.getUid();
        if (uid != -1) {
            byte relation = FollowCache.getInstance().getRelation(uid);

            LogFacade.verbose(
                    UserInfoViewModel.TAG,
                    MessageBuilder3.build(
                            "cacheListener emit ", viewModel.getUid(), " updateRelation", relation));

            BaseViewModel.emitValue(viewModel.getRelationState(), Byte.valueOf(relation));
        }
    }
}
