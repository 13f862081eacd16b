package sg.cymeza.voicechat;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.component.chat.view.FollowRemindView;

/**
 * View binding for the follow-remind layout; getRoot returns the constraint layout given to the
 * constructor.
 */
public final class FollowRemindBinding implements ViewBinding3 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FollowRemindView followRemindView;

    public FollowRemindBinding(@NonNull ConstraintLayout rootView, @NonNull FollowRemindView followRemindView) {
        this.rootView = rootView;
        this.followRemindView = followRemindView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
