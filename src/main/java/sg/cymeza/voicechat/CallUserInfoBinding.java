package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.opensource.svgaplayer.control.CommonSvgaView;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.dalvadex.live.pkd.ShapeLinearLayout;
import sg.dalvadex.live.pkd.ShapeTextView;
import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.text.DrawableSizeTextView;

/** View binding. */
public final class CallUserInfoBinding implements ViewBinding3 {
    public final View rootView;
    public final ConstraintLayout userInfoPanel;
    public final YYAvatar avatar;
    public final CommonSvgaView followBtn;
    public final ShapeLinearLayout fortuneContainer;
    public final YYImageView ivFortune;
    public final YYNormalImageView ivFrame;
    public final ImageView ivNewUser;
    public final TextView name;
    public final ImageView reportBtn;
    public final DrawableSizeTextView tvAgeAndGender;
    public final ShapeTextView tvFortune;
    /** The match icon shown while the call's eye-match state is on (iv_icon). */
    public final ImageView ivIcon;

    public CallUserInfoBinding(View rootView, ConstraintLayout userInfoPanel, YYAvatar avatar, CommonSvgaView followBtn, ShapeLinearLayout fortuneContainer, YYImageView ivFortune, YYNormalImageView ivFrame, ImageView ivNewUser, TextView name, ImageView reportBtn, DrawableSizeTextView tvAgeAndGender, ShapeTextView tvFortune) {
        this.rootView = rootView;
        this.userInfoPanel = userInfoPanel;
        this.avatar = avatar;
        this.followBtn = followBtn;
        this.fortuneContainer = fortuneContainer;
        this.ivFortune = ivFortune;
        this.ivFrame = ivFrame;
        this.ivNewUser = ivNewUser;
        this.name = name;
        this.reportBtn = reportBtn;
        this.tvAgeAndGender = tvAgeAndGender;
        this.tvFortune = tvFortune;
        this.ivIcon = BindingViews.require(R.id.iv_icon, rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CallUserInfoBinding bind(View root) {
        ConstraintLayout userInfoPanel = (ConstraintLayout) root;
        YYAvatar avatar = BindingViews.require(R.id.avatar, root);
        CommonSvgaView followBtn = BindingViews.require(R.id.followBtn, root);
        ShapeLinearLayout fortuneContainer = BindingViews.require(R.id.fortuneContainer, root);
        YYImageView ivFortune = BindingViews.require(R.id.ivFortune, root);
        YYNormalImageView ivFrame = BindingViews.require(R.id.iv_frame, root);
        ImageView ivNewUser = BindingViews.require(R.id.iv_new_user, root);
        TextView name = BindingViews.require(R.id.name, root);
        ImageView reportBtn = BindingViews.require(R.id.reportBtn, root);
        DrawableSizeTextView tvAgeAndGender = BindingViews.require(R.id.tvAgeAndGender, root);
        ShapeTextView tvFortune = BindingViews.require(R.id.tvFortune, root);
        return new CallUserInfoBinding(root, userInfoPanel, avatar, followBtn, fortuneContainer, ivFortune, ivFrame, ivNewUser, name, reportBtn, tvAgeAndGender, tvFortune);
    }
}
