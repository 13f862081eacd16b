package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

/** View binding. */
public final class MatchScoreItemBinding implements ViewBinding3 {
    public final View rootView;
    public final ImageView ivStar0;
    public final ImageView ivStar1;
    public final ImageView ivStar2;
    public final ImageView ivStar3;
    public final ImageView ivStar4;

    public MatchScoreItemBinding(View rootView, ImageView ivStar0, ImageView ivStar1, ImageView ivStar2, ImageView ivStar3, ImageView ivStar4) {
        this.rootView = rootView;
        this.ivStar0 = ivStar0;
        this.ivStar1 = ivStar1;
        this.ivStar2 = ivStar2;
        this.ivStar3 = ivStar3;
        this.ivStar4 = ivStar4;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MatchScoreItemBinding bind(View root) {
        ImageView ivStar0 = BindingViews.require(R.id.iv_star0, root);
        ImageView ivStar1 = BindingViews.require(R.id.iv_star1, root);
        ImageView ivStar2 = BindingViews.require(R.id.iv_star2, root);
        ImageView ivStar3 = BindingViews.require(R.id.iv_star3, root);
        ImageView ivStar4 = BindingViews.require(R.id.iv_star4, root);
        return new MatchScoreItemBinding(root, ivStar0, ivStar1, ivStar2, ivStar3, ivStar4);
    }
}
