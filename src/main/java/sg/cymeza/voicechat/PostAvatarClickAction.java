/*
 * Handles an avatar tap on a post detail screen by forwarding action 21 with the post's uid to
 * onAvatarClick, then reporting the click with the entry source and returning Unit.INSTANCE.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.list.struct.PostInfoStruct;
import sg.dalvadex.live.post.report.PostDetailReporter;

public final class PostAvatarClickAction implements Function0 {
    public final PostDetailFragment postDetailFragment;

    @Override
    public final Object invoke() {
        final int action = 21;
        final PostDetailFragment postDetailFragment = this.postDetailFragment;
        final PostInfoStruct postInfo = postDetailFragment.getPostInfo();
        // With no post info the fragment receives a null uid, while the report below gets 0, and
        // an empty source whenever getEnterFrom returns null.
        final Integer postUid = postInfo != null ? Integer.valueOf(postInfo.getPostUid()) : null;
        postDetailFragment.onAvatarClick(action, postUid);
        String from = postDetailFragment.getEnterFrom();
        if (from == null) {
            from = "";
        }
        // getPostInfo is read again, so the report uses whatever the fragment holds after
        // onAvatarClick has run.
        final PostInfoStruct b = postDetailFragment.getPostInfo();
        PostDetailReporter.reportAvatarClick(from, b != null ? b.getPostUid() : 0);
        return Unit.INSTANCE;
    }

    public PostAvatarClickAction(final PostDetailFragment postDetailFragment) {
        super();
        this.postDetailFragment = postDetailFragment;
    }
}
