package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import sg.dalvadex.live.pkd.ShapeFrameLayout;

/** View binding. */
public final class HtBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final ShapeFrameLayout ivBack;
    public final ShapeFrameLayout ivReport;
    public final TextView tvTitle;

    public HtBinding(LinearLayout rootView, ShapeFrameLayout ivBack, ShapeFrameLayout ivReport, TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivReport = ivReport;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HtBinding bind(View root) {
        ShapeFrameLayout ivBack = BindingViews.require(R.id.iv_back, root);
        ShapeFrameLayout ivReport = BindingViews.require(R.id.iv_report, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        return new HtBinding((LinearLayout) root, ivBack, ivReport, tvTitle);
    }
}
