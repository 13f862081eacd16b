package sg.cymeza.voicechat;

import com.tencent.qgame.animplayer.AnimView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton;

/** View binding for layout dialog_svip_status. */
public final class DialogSvipStatusBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final AnimView ivMp4Medal;
    public final YYNormalImageView ivMedal;
    public final TextView tvTitle;
    public final TextView tvTitleTop;
    public final YYNormalImageView ivBg;
    public final UIDesignCommonButton btnUpgrade;
    public final ImageView ivPeriodValidity;
    public final TextView tvTip;
    public final TextView tvPeriodValidity;
    public final View groupPeriod;
    public final RecyclerView rvReward;
    public final ImageView ivCheckBox;
    public final View viewBottomMask;
    public final View groupNotRemind;
    public final ImageView ivClose;

    public DialogSvipStatusBinding(ConstraintLayout rootView, AnimView ivMp4Medal, YYNormalImageView ivMedal, TextView tvTitle, TextView tvTitleTop, YYNormalImageView ivBg, UIDesignCommonButton btnUpgrade, ImageView ivPeriodValidity, TextView tvTip, TextView tvPeriodValidity, View groupPeriod, RecyclerView rvReward, ImageView ivCheckBox, View viewBottomMask, View groupNotRemind, ImageView ivClose) {
        this.rootView = rootView;
        this.ivMp4Medal = ivMp4Medal;
        this.ivMedal = ivMedal;
        this.tvTitle = tvTitle;
        this.tvTitleTop = tvTitleTop;
        this.ivBg = ivBg;
        this.btnUpgrade = btnUpgrade;
        this.ivPeriodValidity = ivPeriodValidity;
        this.tvTip = tvTip;
        this.tvPeriodValidity = tvPeriodValidity;
        this.groupPeriod = groupPeriod;
        this.rvReward = rvReward;
        this.ivCheckBox = ivCheckBox;
        this.viewBottomMask = viewBottomMask;
        this.groupNotRemind = groupNotRemind;
        this.ivClose = ivClose;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSvipStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_svip_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSvipStatusBinding bind(View root) {
        AnimView ivMp4Medal = BindingViews.require(R.id.iv_mp4_medal, root);
        YYNormalImageView ivMedal = BindingViews.require(R.id.iv_medal, root);
        TextView tvTitle = BindingViews.require(R.id.tv_title, root);
        TextView tvTitleTop = BindingViews.require(R.id.tv_title_top, root);
        YYNormalImageView ivBg = BindingViews.require(R.id.iv_bg, root);
        UIDesignCommonButton btnUpgrade = BindingViews.require(R.id.btn_upgrade, root);
        ImageView ivPeriodValidity = BindingViews.require(R.id.iv_period_validity, root);
        TextView tvTip = BindingViews.require(R.id.tv_tip, root);
        TextView tvPeriodValidity = BindingViews.require(R.id.tv_period_validity, root);
        View groupPeriod = BindingViews.require(R.id.group_period, root);
        RecyclerView rvReward = BindingViews.require(R.id.rv_reward, root);
        ImageView ivCheckBox = BindingViews.require(R.id.iv_check_box, root);
        View viewBottomMask = BindingViews.require(R.id.view_bottom_mask, root);
        View groupNotRemind = BindingViews.require(R.id.group_not_remind, root);
        ImageView ivClose = BindingViews.require(R.id.iv_close, root);
        return new DialogSvipStatusBinding((ConstraintLayout) root, ivMp4Medal, ivMedal, tvTitle, tvTitleTop, ivBg, btnUpgrade, ivPeriodValidity, tvTip, tvPeriodValidity, groupPeriod, rvReward, ivCheckBox, viewBottomMask, groupNotRemind, ivClose);
    }
}
