/*
 * A no-argument action whose type chooses what happens. Type 0 calls onAvatarClick on a post
 * detail fragment with 21 and the post's uid. Any other type presses back on the activity of a
 * post notice fragment. It always returns Unit.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.tab.BaseTabFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.notice.PostNoticeFragment;

public final class TabFragmentAction implements Function0 {
    public final int actionType;
    
    public final BaseTabFragment fragment;
    
    public TabFragmentAction(BaseTabFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }
    
    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0: {
                var self = (PostDetailFragment) fragment;
                var item = self.getPostInfo();
                // When post info is missing, a null uid is passed and the call still happens.
                self.onAvatarClick(21, item != null ? item.getPostUid() : null);
            }
            break;
            // Any nonzero type casts to PostNoticeFragment, so the fragment passed in must match
            // the type or a ClassCastException follows; a fragment with no activity does nothing.
            default: {
                var self = (PostNoticeFragment) fragment;
                var activity = self.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }
        
        return Unit.INSTANCE;
    }
}
