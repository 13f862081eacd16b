/*
 * Callback that takes a post id as a Long, logs it, and clears that post's flag in the fragment's
 * post-list view model; the update is skipped when there is no view model.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.list.BasePostListFragment;

public final class CancelPostCallback implements Function1 {
    public final BasePostListFragment fragment;

    public CancelPostCallback(BasePostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a non-null Long; anything else fails at the cast or the unboxing.
        long longValue = ((Long) obj).longValue();
        int i = BasePostListFragment.DEFAULT_VALUE;
        LogFacade.info(this.fragment.getLogTag(), "LiveEventBus report_cancel_post: " + longValue);
        PostListViewModel postListPresenter = this.fragment.getPostListPresenter();
        if (postListPresenter != null) {
            postListPresenter.updatePostFlag(longValue, false);
        }
        return Unit.INSTANCE;
    }
}
