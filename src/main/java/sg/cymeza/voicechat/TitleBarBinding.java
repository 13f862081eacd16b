package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

/** View binding. */
public final class TitleBarBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView titleContainer;
    public final ImageView ivLeftBtn;
    public final TextView tvTitle;
    public final ImageView ivRightBtn;
    public final Space spaceStatusBar;
    public final TextView tvBarTitle;
    public final ImageView ivBack;

    public TitleBarBinding(View rootView, TextView titleContainer, ImageView ivLeftBtn, TextView tvTitle, ImageView ivRightBtn, Space spaceStatusBar, TextView tvBarTitle, ImageView ivBack) {
        this.rootView = rootView;
        this.titleContainer = titleContainer;
        this.ivLeftBtn = ivLeftBtn;
        this.tvTitle = tvTitle;
        this.ivRightBtn = ivRightBtn;
        this.spaceStatusBar = spaceStatusBar;
        this.tvBarTitle = tvBarTitle;
        this.ivBack = ivBack;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TitleBarBinding bind(View root) {
        TextView titleContainer = BindingViews.require(R.id.title_container, root);
        ImageView ivLeftBtn = BindingViews.require(R.id.iv_left_btn, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        ImageView ivRightBtn = BindingViews.require(R.id.iv_right_btn, root);
        Space spaceStatusBar = BindingViews.require(R.id.space_status_bar, root);
        TextView tvBarTitle = BindingViews.require(R.id.tv_bar_title, root);
        ImageView ivBack = BindingViews.require(R.id.iv_back, root);
        return new TitleBarBinding(root, titleContainer, ivLeftBtn, tvTitle, ivRightBtn, spaceStatusBar, tvBarTitle, ivBack);
    }
}
