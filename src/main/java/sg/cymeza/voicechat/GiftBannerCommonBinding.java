package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.widget.PreStayMarqueeTextView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class GiftBannerCommonBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView ivIcon;
    public final PreStayMarqueeTextView tvContent;
    public final ImageView viewArrow;

    public GiftBannerCommonBinding(ConstraintLayout rootView, YYNormalImageView ivIcon, PreStayMarqueeTextView tvContent, ImageView viewArrow) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.viewArrow = viewArrow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GiftBannerCommonBinding bind(View root) {
        YYNormalImageView ivIcon = BindingViews.require(R.id.iv_icon, root);
        PreStayMarqueeTextView tvContent = BindingViews.require(R.id.tv_content, root);
        ImageView viewArrow = BindingViews.require(R.id.view_arrow, root);
        return new GiftBannerCommonBinding((ConstraintLayout) root, ivIcon, tvContent, viewArrow);
    }
}
