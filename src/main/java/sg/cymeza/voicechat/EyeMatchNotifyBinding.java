package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;

/** View binding of the eye-match invite dialog (layout eye_match_notify_dialog). */
public final class EyeMatchNotifyBinding implements ViewBinding3 {
    public final FrameLayout root;
    public final FrameLayout baseDialogContainer;
    public final ConstraintLayout alertDialogContentContainer;
    public final YYNormalImageView ivAvatar;
    public final TextView tvNick;
    public final TextView tvGenderAge;
    public final LinearLayout userTagRoot;
    public final YYNormalImageView ivTag;
    public final TextView tvTag;
    public final TextView tvContent;
    public final ImageView ivClose;
    public final TextView tvCountdown;
    public final View viewBg0;
    public final ImageView viewBg;
    public final View viewBgAnimator;
    public final ImageView progressAcceptBtnBg;
    public final YYNormalImageView ivAccept;
    public final TextView tvAccept;

    private EyeMatchNotifyBinding(View root) {
        this.root = (FrameLayout) root;
        this.baseDialogContainer = BindingViews.require(R.id.base_dialog_container, root);
        this.alertDialogContentContainer = BindingViews.require(R.id.alert_dialog_content_container, root);
        this.ivAvatar = BindingViews.require(R.id.iv_avatar, root);
        this.tvNick = BindingViews.require(R.id.tv_nick, root);
        this.tvGenderAge = BindingViews.require(R.id.tv_gender_age, root);
        this.userTagRoot = BindingViews.require(R.id.user_tag_root, root);
        this.ivTag = BindingViews.require(R.id.iv_tag, root);
        this.tvTag = BindingViews.require(R.id.tv_tag, root);
        this.tvContent = BindingViews.require(R.id.tv_content, root);
        this.ivClose = BindingViews.require(R.id.iv_close, root);
        this.tvCountdown = BindingViews.require(R.id.tv_countdown, root);
        this.viewBg0 = BindingViews.require(R.id.view_bg0, root);
        this.viewBg = BindingViews.require(R.id.view_bg, root);
        this.viewBgAnimator = BindingViews.require(R.id.view_bg_animator, root);
        this.progressAcceptBtnBg = BindingViews.require(R.id.progress_accept_btn_bg, root);
        this.ivAccept = BindingViews.require(R.id.iv_accept, root);
        this.tvAccept = BindingViews.require(R.id.tv_accept, root);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static EyeMatchNotifyBinding bind(View root) {
        return new EyeMatchNotifyBinding(root);
    }

    public static EyeMatchNotifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.eye_match_notify_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
