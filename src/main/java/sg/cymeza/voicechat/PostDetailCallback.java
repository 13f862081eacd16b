/*
 * Kotlin callback that takes a post id as a Long and asks the fragment's view model to refresh
 * that post, passing true. A non-Long argument throws ClassCastException.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.detail.PostDetailFragment;

public final class PostDetailCallback implements Function1 {
    public final PostDetailFragment fragment;

    public PostDetailCallback(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue = ((Long) obj).longValue();
        int i = PostDetailFragment.DEFAULT_FLAG3;
        fragment.getPostDetailViewModel().refreshPost(longValue, true);
        return Unit.INSTANCE;
    }
}
