package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.dalvadex.live.home.tab.home.widget.card.HomeHeaderTagCardView;
import sg.dalvadex.live.home.tab.home.widget.entrance.HomePlayEntranceView;

/** View binding for layout home_tag_card, the home tab's header: play entrances, the tag cards, and the recommend line or empty state. */
public final class HomeTagCardBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final HomePlayEntranceView homePlayEntranceView;
    public final HomeHeaderTagCardView tagCardView;
    public final EmptyStateBinding emptyView;
    public final TextView tvRecommend;

    public HomeTagCardBinding(ConstraintLayout rootView, HomePlayEntranceView homePlayEntranceView, HomeHeaderTagCardView tagCardView, EmptyStateBinding emptyView, TextView tvRecommend) {
        this.rootView = rootView;
        this.homePlayEntranceView = homePlayEntranceView;
        this.tagCardView = tagCardView;
        this.emptyView = emptyView;
        this.tvRecommend = tvRecommend;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeTagCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_tag_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeTagCardBinding bind(View root) {
        HomePlayEntranceView homePlayEntranceView = BindingViews.require(R.id.home_play_entrance_view, root);
        HomeHeaderTagCardView tagCardView = BindingViews.require(R.id.tag_card_view, root);
        EmptyStateBinding emptyView = EmptyStateBinding.bind(BindingViews.require(R.id.empty_view, root));
        TextView tvRecommend = BindingViews.require(R.id.tv_recommend, root);
        return new HomeTagCardBinding((ConstraintLayout) root, homePlayEntranceView, tagCardView, emptyView, tvRecommend);
    }
}
