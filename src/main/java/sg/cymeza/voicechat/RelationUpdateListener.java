/*
 * On each follow-cache change, reads the relation byte for the view model's current user, logs it,
 * and emits it to the view model's relation LiveData.
 */
package sg.cymeza.voicechat;

/**
 * 关注关系更新监听器
 * 监听关系缓存变化并更新ViewModel状态
 */
public final class RelationUpdateListener implements FollowCache.CacheListener {
    public final InfoViewModel viewModel;

    public RelationUpdateListener(InfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCacheChanged() {
        InfoViewModel viewModel = this.viewModel;
        int currentUserId = viewModel.getUserId();
        // A user id of -1 is skipped entirely: no cache lookup, log or emit.
        if (currentUserId != -1) {
            byte relation = FollowCache.getInstance().getRelation(currentUserId);
            LogHelper.logWithTag("cacheListener emit ", currentUserId, " updateRelation", relation, "UserRelationViewModel");
            LiveDataHelper.emitValue(viewModel.getRelationInfoData(), relation);
        }
    }
}
