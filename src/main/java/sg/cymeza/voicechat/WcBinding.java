package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout wc: one picture of a post on the detail page. */
public final class WcBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView ivPicture;

    public WcBinding(ConstraintLayout rootView, YYNormalImageView ivPicture) {
        this.rootView = rootView;
        this.ivPicture = ivPicture;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WcBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WcBinding bind(View root) {
        YYNormalImageView ivPicture = BindingViews.require(R.id.iv_picture, root);
        return new WcBinding((ConstraintLayout) root, ivPicture);
    }
}
