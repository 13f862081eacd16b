package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.yy.iheima.image.avatar.YYAvatar;
import sg.dalvadex.live.widget.StrokeTextView;
import sg.ixvalin.live.image.YYImageView;
import sg.ixvalin.live.image.YYNormalImageView;
import sg.ixvalin.live.widget.SpanCompatTextView;

/** View binding. */
public final class ComboGiftBinding implements ViewBinding3 {
    public final LinearLayout rootView;
    public final YYNormalImageView flowingFlight;
    public final YYNormalImageView ivFire;
    public final YYImageView ivGift;
    public final LinearLayout contentLayout;
    public final SpanCompatTextView tvAction;
    public final StrokeTextView tvCount;
    public final TextView tvName;
    public final YYAvatar avatar;

    public ComboGiftBinding(LinearLayout rootView, YYNormalImageView flowingFlight, YYNormalImageView ivFire, YYImageView ivGift, LinearLayout contentLayout, SpanCompatTextView tvAction, StrokeTextView tvCount, TextView tvName, YYAvatar avatar) {
        this.rootView = rootView;
        this.flowingFlight = flowingFlight;
        this.ivFire = ivFire;
        this.ivGift = ivGift;
        this.contentLayout = contentLayout;
        this.tvAction = tvAction;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.avatar = avatar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ComboGiftBinding bind(View root) {
        YYNormalImageView flowingFlight = BindingViews.require(R.id.flowing_flight, root);
        YYNormalImageView ivFire = BindingViews.require(R.id.iv_fire, root);
        YYImageView ivGift = BindingViews.require(R.id.iv_gift, root);
        LinearLayout contentLayout = BindingViews.require(R.id.content_layout, root);
        SpanCompatTextView tvAction = BindingViews.require(R.id.tv_action, root);
        StrokeTextView tvCount = BindingViews.require(R.id.tv_count, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        YYAvatar avatar = BindingViews.require(R.id.avatar, root);
        return new ComboGiftBinding((LinearLayout) root, flowingFlight, ivFire, ivGift, contentLayout, tvAction, tvCount, tvName, avatar);
    }
}
