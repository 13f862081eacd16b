package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

/** View binding. */
public final class ContainerTitleBarBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivBack;
    public final Space spaceStatusBar;

    public ContainerTitleBarBinding(View rootView, ImageView ivBack, Space spaceStatusBar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.spaceStatusBar = spaceStatusBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ContainerTitleBarBinding bind(View root) {
        ImageView ivBack = BindingViews.require(R.id.iv_back, root);
        Space spaceStatusBar = BindingViews.require(R.id.space_status_bar, root);
        return new ContainerTitleBarBinding(root, ivBack, spaceStatusBar);
    }
}
