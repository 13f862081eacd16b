package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** View binding. */
public final class ActivityUserReportLiveroomBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivClose;

    public ActivityUserReportLiveroomBinding(View rootView, ImageView ivClose) {
        this.rootView = rootView;
        this.ivClose = ivClose;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityUserReportLiveroomBinding bind(View root) {
        ImageView ivClose = BindingViews.require(R.id.iv_close, root);
        return new ActivityUserReportLiveroomBinding(root, ivClose);
    }
}
