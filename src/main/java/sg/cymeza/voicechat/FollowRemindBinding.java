/*
 * View binding for the follow-remind dialog layout, whose root is a ConstraintLayout holding a
 * FollowRemindView. inflate builds the layout, attaches it to the parent when asked, and passes it
 * to bind. bind looks up the child view and throws when it is missing.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.component.chat.view.FollowRemindView;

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

    @NonNull
    public static FollowRemindBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added to the parent only when attachToParent is set,
        // and in that case a null parent throws.
        View root = inflater.inflate(R.layout.follow_remind_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FollowRemindBinding bind(@NonNull View root) {
        FollowRemindView followRemindView = root.findViewById(R.id.follow_remind_view);
        if (followRemindView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.follow_remind_view));
        }
        // The cast requires the root view to be a ConstraintLayout.
        return new FollowRemindBinding((ConstraintLayout) root, followRemindView);
    }
}
