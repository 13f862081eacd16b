package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout third_account_manager. */
public final class ThirdAccountManagerBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final FrameLayout fragmentContainer;

    public ThirdAccountManagerBinding(ConstraintLayout rootView, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ThirdAccountManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThirdAccountManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.third_account_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThirdAccountManagerBinding bind(View root) {
        FrameLayout fragmentContainer = BindingViews.require(R.id.fragment_container, root);
        return new ThirdAccountManagerBinding((ConstraintLayout) root, fragmentContainer);
    }
}
