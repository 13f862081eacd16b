package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout activity_follow_live. */
public final class ActivityFollowLiveBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView title;
    public final FrameLayout followHeadContainer;
    public final UIDesignCommonButton backBtn;

    public ActivityFollowLiveBinding(ConstraintLayout rootView, TextView title, FrameLayout followHeadContainer, UIDesignCommonButton backBtn) {
        this.rootView = rootView;
        this.title = title;
        this.followHeadContainer = followHeadContainer;
        this.backBtn = backBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityFollowLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFollowLiveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_follow_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFollowLiveBinding bind(View root) {
        TextView title = BindingViews.require(R.id.title, root);
        FrameLayout followHeadContainer = BindingViews.require(R.id.follow_head_container, root);
        UIDesignCommonButton backBtn = BindingViews.require(R.id.back_btn, root);
        return new ActivityFollowLiveBinding((ConstraintLayout) root, title, followHeadContainer, backBtn);
    }
}
