package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.image.YYNormalImageView;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchCardView;
import sg.dalvadex.live.home.coffeematch.CoffeeMatchScoreView;

/** View binding of the coffee-match shake guide dialog (layout coffee_match_shake_guide_dialog). */
public final class CoffeeMatchShakeGuideBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final View viewBgBottom;
    public final YYNormalImageView ivEnterAnim;
    public final ConstraintLayout clShakeContainer;
    public final YYNormalImageView ivShakeBgAnim;
    public final YYNormalImageView ivShakeAnim;
    public final TextView tvShakeContent;
    public final YYNormalImageView ivSetFortuneAnim;
    public final ConstraintLayout clResultContainer;
    public final YYNormalImageView ivResultShow;
    public final YYNormalImageView ivResultBubble;
    public final YYNormalImageView ivResultStar;
    public final ConstraintLayout clMatchContainer;
    public final ConstraintLayout clMatchCard;
    public final ImageView ivMatchCardLightBg;
    public final CoffeeMatchCardView coffeeMatchCardView;
    public final TextView tvFlip;
    public final CoffeeMatchScoreView clMatchScore;
    public final ImageView ivClose;

    private CoffeeMatchShakeGuideBinding(View root) {
        this.root = (ConstraintLayout) root;
        this.viewBgBottom = BindingViews.require(R.id.view_bg_bottom, root);
        this.ivEnterAnim = BindingViews.require(R.id.iv_enter_anim, root);
        this.clShakeContainer = BindingViews.require(R.id.cl_shake_container, root);
        this.ivShakeBgAnim = BindingViews.require(R.id.iv_shake_bg_anim, root);
        this.ivShakeAnim = BindingViews.require(R.id.iv_shake_anim, root);
        this.tvShakeContent = BindingViews.require(R.id.tv_shake_content, root);
        this.ivSetFortuneAnim = BindingViews.require(R.id.iv_set_fortune_anim, root);
        this.clResultContainer = BindingViews.require(R.id.cl_result_container, root);
        this.ivResultShow = BindingViews.require(R.id.iv_result_show, root);
        this.ivResultBubble = BindingViews.require(R.id.iv_result_bubble, root);
        this.ivResultStar = BindingViews.require(R.id.iv_result_star, root);
        this.clMatchContainer = BindingViews.require(R.id.cl_match_container, root);
        this.clMatchCard = BindingViews.require(R.id.cl_match_card, root);
        this.ivMatchCardLightBg = BindingViews.require(R.id.iv_match_card_light_bg, root);
        this.coffeeMatchCardView = BindingViews.require(R.id.coffee_match_card_view, root);
        this.tvFlip = BindingViews.require(R.id.tv_flip, root);
        this.clMatchScore = BindingViews.require(R.id.cl_match_score, root);
        this.ivClose = BindingViews.require(R.id.iv_close, root);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static CoffeeMatchShakeGuideBinding bind(View root) {
        return new CoffeeMatchShakeGuideBinding(root);
    }

    public static CoffeeMatchShakeGuideBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.coffee_match_shake_guide_dialog, null, false));
    }

    public static CoffeeMatchShakeGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.coffee_match_shake_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
