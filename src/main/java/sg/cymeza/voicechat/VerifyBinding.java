package sg.cymeza.voicechat;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Binds the verify screen: the status-bar holder, back button, title and the three result stubs. */
public final class VerifyBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final Space holder;
    public final ImageView ivBack;
    public final ViewStub layoutVerifyAvatarFailure;
    public final ViewStub layoutVerifyAvatarSuccess;
    public final ViewStub layoutVerifyHuman;
    public final TextView tvTitle;

    public VerifyBinding(ConstraintLayout rootView, Space holder, ImageView ivBack, ViewStub layoutVerifyAvatarFailure,
                         ViewStub layoutVerifyAvatarSuccess, ViewStub layoutVerifyHuman, TextView tvTitle) {
        this.rootView = rootView;
        this.holder = holder;
        this.ivBack = ivBack;
        this.layoutVerifyAvatarFailure = layoutVerifyAvatarFailure;
        this.layoutVerifyAvatarSuccess = layoutVerifyAvatarSuccess;
        this.layoutVerifyHuman = layoutVerifyHuman;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
