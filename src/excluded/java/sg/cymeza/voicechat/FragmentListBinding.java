package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout fragment_list. */
public final class FragmentListBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View layoutTitlePersonal;
    public final FrameLayout flAudio;
    public final TextView tvContent;
    public final RecyclerView recycleView;
    public final TextView layoutBottom;
    public final YYNormalImageView layoutReport;
    public final View viewDivider;
    public final YYNormalImageView ivPicture;
    public final TextView tvMore;

    public FragmentListBinding(ConstraintLayout rootView, View layoutTitlePersonal, FrameLayout flAudio, TextView tvContent, RecyclerView recycleView, TextView layoutBottom, YYNormalImageView layoutReport, View viewDivider, YYNormalImageView ivPicture, TextView tvMore) {
        this.rootView = rootView;
        this.layoutTitlePersonal = layoutTitlePersonal;
        this.flAudio = flAudio;
        this.tvContent = tvContent;
        this.recycleView = recycleView;
        this.layoutBottom = layoutBottom;
        this.layoutReport = layoutReport;
        this.viewDivider = viewDivider;
        this.ivPicture = ivPicture;
        this.tvMore = tvMore;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentListBinding bind(View root) {
        View layoutTitlePersonal = BindingViews.require(R.id.layout_title_personal, root);
        FrameLayout flAudio = BindingViews.require(R.id.fl_audio, root);
        TextView tvContent = BindingViews.require(R.id.tv_content, root);
        RecyclerView recycleView = BindingViews.require(R.id.recycle_view, root);
        TextView layoutBottom = BindingViews.require(R.id.layout_bottom, root);
        YYNormalImageView layoutReport = BindingViews.require(R.id.layout_report, root);
        View viewDivider = BindingViews.require(R.id.view_divider, root);
        YYNormalImageView ivPicture = BindingViews.require(R.id.iv_picture, root);
        TextView tvMore = BindingViews.require(R.id.tv_more, root);
        return new FragmentListBinding((ConstraintLayout) root, layoutTitlePersonal, flAudio, tvContent, recycleView, layoutBottom, layoutReport, viewDivider, ivPicture, tvMore);
    }
}
