package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import sg.dalvadex.live.ranking.room.RankEntryViewPager;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class RankEntryBinding implements ViewBinding3 {
    public final FrameLayout rootView;
    public final YYNormalImageView image;
    public final RankEntryViewPager vpInfo;

    public RankEntryBinding(FrameLayout rootView, YYNormalImageView image, RankEntryViewPager vpInfo) {
        this.rootView = rootView;
        this.image = image;
        this.vpInfo = vpInfo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RankEntryBinding bind(View root) {
        YYNormalImageView image = BindingViews.require(R.id.iv_rank, root);
        RankEntryViewPager vpInfo = BindingViews.require(R.id.vp_info, root);
        return new RankEntryBinding((FrameLayout) root, image, vpInfo);
    }
}
