package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding. */
public final class StyledTabBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivBottomTabDef;
    public final ImageView selIcon;
    public final TextView label;
    public final LinearLayout llBottomTabSel;
    public final View viewSpace;

    public StyledTabBinding(View rootView, ImageView ivBottomTabDef, ImageView selIcon, TextView label, LinearLayout llBottomTabSel, View viewSpace) {
        this.rootView = rootView;
        this.ivBottomTabDef = ivBottomTabDef;
        this.selIcon = selIcon;
        this.label = label;
        this.llBottomTabSel = llBottomTabSel;
        this.viewSpace = viewSpace;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StyledTabBinding bind(View root) {
        ImageView ivBottomTabDef = BindingViews.require(R.id.iv_bottom_tab_def, root);
        ImageView selIcon = BindingViews.require(R.id.sel_icon, root);
        TextView label = BindingViews.require(R.id.label, root);
        LinearLayout llBottomTabSel = BindingViews.require(R.id.ll_bottom_tab_sel, root);
        View viewSpace = BindingViews.require(R.id.view_space, root);
        return new StyledTabBinding(root, ivBottomTabDef, selIcon, label, llBottomTabSel, viewSpace);
    }
}
