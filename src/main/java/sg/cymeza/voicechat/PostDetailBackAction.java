/*
 * Kotlin callback that triggers back navigation on the fragment's host activity and returns Unit.
 */
package sg.cymeza.voicechat;

import androidx.activity.ComponentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;

public final class PostDetailBackAction implements Function0 {
    public final PostDetailFragment fragment;

    public PostDetailBackAction(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ComponentActivity activity;
        int flag = PostDetailFragment.DEFAULT_FLAG3;
        activity = this.fragment.getActivity();
        // getActivity returns null while the fragment is not attached, so the back press is
        // skipped in that case.
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
