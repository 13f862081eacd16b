package sg.cymeza.voicechat;

public final class CacheUpdateListener implements FollowCache.Listener {
    public final UserInfoViewModel viewModel;

    public CacheUpdateListener(final UserInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged() {
        int uid = viewModel.uid;
        // A uid of -1 skips the update. No relation is looked up or emitted.
        if (uid != -1) {
            byte relation = FollowCache.getInstance().getRelation(uid);

            LogFacade.verbose(
                    UserInfoViewModel.TAG,
                    MessageBuilder3.build(
                            "cacheListener emit ", viewModel.uid, " updateRelation", relation));

            BaseViewModel.emitValue(viewModel.relationState, Byte.valueOf(relation));
        }
    }
}
