/*
 * Runnable that hands user info to a timeline fragment's adapter and refreshes it, doing nothing
 * when the adapter is null.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;
import sg.dalvadex.live.imchat.chat.view.TimelineFragment;
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment;

public final class SetUserInfoTask implements Runnable {
    public final TimeLineBaseFragment fragment;
    public final UserInfoStruct userInfo;

    /**
     * Accepts a TimelineFragment but stores it as its base type, which is all run needs.
     */
    public SetUserInfoTask(TimelineFragment fragment, UserInfoStruct userInfo) {
        this.fragment = fragment;
        this.userInfo = userInfo;
    }

    @Override
    public final void run() {
        // The adapter is read at run time, so a fragment whose adapter is not yet set is skipped.
        TimelineAdapter adapter = this.fragment.adapter;

        if (adapter != null) {
            adapter.userInfo = this.userInfo;
        }

        if (adapter != null) {
            // The refresh comes after the assignment, so rebinding sees the new user info.
            adapter.notifyDataSetChanged();
        }
    }
}
