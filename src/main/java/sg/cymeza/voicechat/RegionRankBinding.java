package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.tabs.TabLayout;
import sg.dalvadex.live.widget.RtlViewPager;

/** View binding. */
public final class RegionRankBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView rankingRecordIcon;
    public final LinearLayout rankingRecordLayout;
    public final TabLayout tabLayout;
    public final TextView rankingRecordText;
    public final RtlViewPager pager;

    public RegionRankBinding(ConstraintLayout rootView, ImageView rankingRecordIcon, LinearLayout rankingRecordLayout, TabLayout tabLayout, TextView rankingRecordText, RtlViewPager pager) {
        this.rootView = rootView;
        this.rankingRecordIcon = rankingRecordIcon;
        this.rankingRecordLayout = rankingRecordLayout;
        this.tabLayout = tabLayout;
        this.rankingRecordText = rankingRecordText;
        this.pager = pager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RegionRankBinding bind(View root) {
        ImageView rankingRecordIcon = BindingViews.require(R.id.iv_ranking_record, root);
        LinearLayout rankingRecordLayout = BindingViews.require(R.id.ll_ranking_record, root);
        TabLayout tabLayout = BindingViews.require(R.id.tab_layout, root);
        TextView rankingRecordText = BindingViews.require(R.id.tv_ranking_record, root);
        RtlViewPager pager = BindingViews.require(R.id.view_pager, root);
        return new RegionRankBinding((ConstraintLayout) root, rankingRecordIcon, rankingRecordLayout, tabLayout, rankingRecordText, pager);
    }
}
