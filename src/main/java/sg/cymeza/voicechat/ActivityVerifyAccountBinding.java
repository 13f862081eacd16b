package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout activity_verify_account. */
public final class ActivityVerifyAccountBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Space spaceStatusBar;
    public final UIDesignCommonButton btnNext;
    public final ImageView ivBack;

    public ActivityVerifyAccountBinding(ConstraintLayout rootView, Space spaceStatusBar, UIDesignCommonButton btnNext, ImageView ivBack) {
        this.rootView = rootView;
        this.spaceStatusBar = spaceStatusBar;
        this.btnNext = btnNext;
        this.ivBack = ivBack;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityVerifyAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVerifyAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVerifyAccountBinding bind(View root) {
        Space spaceStatusBar = BindingViews.require(R.id.space_status_bar, root);
        UIDesignCommonButton btnNext = BindingViews.require(R.id.btn_next, root);
        ImageView ivBack = BindingViews.require(R.id.iv_back, root);
        return new ActivityVerifyAccountBinding((ConstraintLayout) root, spaceStatusBar, btnNext, ivBack);
    }
}
