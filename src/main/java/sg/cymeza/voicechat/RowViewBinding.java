package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import sg.dalvadex.live.widget.album.PictureCheckBox;

/** View binding. */
public final class RowViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final TextView btnEdit;
    public final ImageView btnSelect;
    public final TextView btnSend;
    public final PictureCheckBox checkBox;
    public final View layoutBottom;
    public final View layoutTitle;
    public final TextView tvCheckBoxName;
    public final TextView tvTitle;
    public final ViewPager viewPager;

    public RowViewBinding(ConstraintLayout rootView, ImageView btnBack, TextView btnEdit, ImageView btnSelect, TextView btnSend, PictureCheckBox checkBox, View layoutBottom, View layoutTitle, TextView tvCheckBoxName, TextView tvTitle, ViewPager viewPager) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnEdit = btnEdit;
        this.btnSelect = btnSelect;
        this.btnSend = btnSend;
        this.checkBox = checkBox;
        this.layoutBottom = layoutBottom;
        this.layoutTitle = layoutTitle;
        this.tvCheckBoxName = tvCheckBoxName;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RowViewBinding bind(View root) {
        ImageView btnBack = BindingViews.require(R.id.btn_back, root);
        TextView btnEdit = BindingViews.require(R.id.btn_edit, root);
        ImageView btnSelect = BindingViews.require(R.id.btn_select, root);
        TextView btnSend = BindingViews.require(R.id.btn_send, root);
        PictureCheckBox checkBox = BindingViews.require(R.id.check_box, root);
        View layoutBottom = BindingViews.require(R.id.layout_bottom, root);
        View layoutTitle = BindingViews.require(R.id.layout_title, root);
        TextView tvCheckBoxName = BindingViews.require(R.id.tv_check_box_name, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        ViewPager viewPager = BindingViews.require(R.id.view_pager, root);
        return new RowViewBinding((ConstraintLayout) root, btnBack, btnEdit, btnSelect, btnSend, checkBox, layoutBottom, layoutTitle, tvCheckBoxName, tvTitle, viewPager);
    }
}
