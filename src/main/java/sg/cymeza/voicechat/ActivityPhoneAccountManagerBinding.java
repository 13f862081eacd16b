package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout activity_phone_account_manager. */
public final class ActivityPhoneAccountManagerBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final FrameLayout container;

    public ActivityPhoneAccountManagerBinding(ConstraintLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPhoneAccountManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPhoneAccountManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_phone_account_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPhoneAccountManagerBinding bind(View root) {
        FrameLayout container = BindingViews.require(R.id.container, root);
        return new ActivityPhoneAccountManagerBinding((ConstraintLayout) root, container);
    }
}
