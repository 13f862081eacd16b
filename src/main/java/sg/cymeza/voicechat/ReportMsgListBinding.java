package sg.cymeza.voicechat;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding. */
public final class ReportMsgListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View toolbar;

    public ReportMsgListBinding(ConstraintLayout rootView, View toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReportMsgListBinding bind(View root) {
        View toolbar = BindingViews.require(R.id.toolbar, root);
        return new ReportMsgListBinding((ConstraintLayout) root, toolbar);
    }
}
