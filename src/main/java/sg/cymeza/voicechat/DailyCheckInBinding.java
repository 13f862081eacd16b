package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding. */
public final class DailyCheckInBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final UIDesignCommonButton btnConfirm;
    public final ConstraintLayout clCheckIn;
    public final View groupMuslim;
    public final View groupNormal;
    public final YYNormalImageView ivBottomMask;
    public final YYNormalImageView ivBottomMaskMuslim;
    public final ImageView ivCheckInBg;
    public final YYNormalImageView ivCheckInTop;
    public final YYNormalImageView ivCheckInTopFlash;
    public final ImageView ivCheckPush;
    public final ImageView ivClose;
    public final YYNormalImageView ivLeft;
    public final YYNormalImageView ivRight;
    public final YYNormalImageView ivTopMask;
    public final YYNormalImageView ivTopMaskMuslim;
    public final RecyclerView rvCheckIn;
    public final TextView tvCheckPush;
    public final TextView tvTitle;

    public DailyCheckInBinding(FrameLayout rootView, UIDesignCommonButton btnConfirm, ConstraintLayout clCheckIn, View groupMuslim, View groupNormal, YYNormalImageView ivBottomMask, YYNormalImageView ivBottomMaskMuslim, ImageView ivCheckInBg, YYNormalImageView ivCheckInTop, YYNormalImageView ivCheckInTopFlash, ImageView ivCheckPush, ImageView ivClose, YYNormalImageView ivLeft, YYNormalImageView ivRight, YYNormalImageView ivTopMask, YYNormalImageView ivTopMaskMuslim, RecyclerView rvCheckIn, TextView tvCheckPush, TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.clCheckIn = clCheckIn;
        this.groupMuslim = groupMuslim;
        this.groupNormal = groupNormal;
        this.ivBottomMask = ivBottomMask;
        this.ivBottomMaskMuslim = ivBottomMaskMuslim;
        this.ivCheckInBg = ivCheckInBg;
        this.ivCheckInTop = ivCheckInTop;
        this.ivCheckInTopFlash = ivCheckInTopFlash;
        this.ivCheckPush = ivCheckPush;
        this.ivClose = ivClose;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivTopMask = ivTopMask;
        this.ivTopMaskMuslim = ivTopMaskMuslim;
        this.rvCheckIn = rvCheckIn;
        this.tvCheckPush = tvCheckPush;
        this.tvTitle = tvTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DailyCheckInBinding bind(View root) {
        UIDesignCommonButton btnConfirm = BindingViews.require(R.id.btn_confirm, root);
        ConstraintLayout clCheckIn = BindingViews.require(R.id.cl_check_in, root);
        View groupMuslim = BindingViews.require(R.id.group_muslim, root);
        View groupNormal = BindingViews.require(R.id.group_normal, root);
        YYNormalImageView ivBottomMask = BindingViews.require(R.id.iv_bottom_mask, root);
        YYNormalImageView ivBottomMaskMuslim = BindingViews.require(R.id.iv_bottom_mask_muslim, root);
        ImageView ivCheckInBg = BindingViews.require(R.id.iv_check_in_bg, root);
        YYNormalImageView ivCheckInTop = BindingViews.require(R.id.iv_check_in_top, root);
        YYNormalImageView ivCheckInTopFlash = BindingViews.require(R.id.iv_check_in_top_flash, root);
        ImageView ivCheckPush = BindingViews.require(R.id.iv_check_push, root);
        ImageView ivClose = BindingViews.require(R.id.iv_close, root);
        YYNormalImageView ivLeft = BindingViews.require(R.id.iv_left, root);
        YYNormalImageView ivRight = BindingViews.require(R.id.iv_right, root);
        YYNormalImageView ivTopMask = BindingViews.require(R.id.iv_top_mask, root);
        YYNormalImageView ivTopMaskMuslim = BindingViews.require(R.id.iv_top_mask_muslim, root);
        RecyclerView rvCheckIn = BindingViews.require(R.id.rv_check_in, root);
        TextView tvCheckPush = BindingViews.require(R.id.tv_check_push, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        return new DailyCheckInBinding((FrameLayout) root, btnConfirm, clCheckIn, groupMuslim, groupNormal, ivBottomMask, ivBottomMaskMuslim, ivCheckInBg, ivCheckInTop, ivCheckInTopFlash, ivCheckPush, ivClose, ivLeft, ivRight, ivTopMask, ivTopMaskMuslim, rvCheckIn, tvCheckPush, tvTitle);
    }
}
