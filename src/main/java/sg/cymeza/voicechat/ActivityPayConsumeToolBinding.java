package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout activity_pay_consume_tool. */
public final class ActivityPayConsumeToolBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvCount;
    public final Toolbar toolbar;
    public final RecyclerView rvOrder;

    public ActivityPayConsumeToolBinding(ConstraintLayout rootView, TextView tvCount, Toolbar toolbar, RecyclerView rvOrder) {
        this.rootView = rootView;
        this.tvCount = tvCount;
        this.toolbar = toolbar;
        this.rvOrder = rvOrder;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPayConsumeToolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPayConsumeToolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pay_consume_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPayConsumeToolBinding bind(View root) {
        TextView tvCount = BindingViews.require(R.id.tv_count, root);
        Toolbar toolbar = BindingViews.require(R.id.toolbar, root);
        RecyclerView rvOrder = BindingViews.require(R.id.rv_order, root);
        return new ActivityPayConsumeToolBinding((ConstraintLayout) root, tvCount, toolbar, rvOrder);
    }
}
