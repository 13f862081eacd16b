package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout home_tag_card. */
public final class HomeTagCardBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final View homePlayEntranceView;
    public final View tagCardView;
    public final View eyeView;
    public final View emptyView;
    public final TextView tvRecommend;
    public final View tagsView;

    public HomeTagCardBinding(ConstraintLayout rootView, View homePlayEntranceView, View tagCardView, View eyeView, View emptyView, TextView tvRecommend, View tagsView) {
        this.rootView = rootView;
        this.homePlayEntranceView = homePlayEntranceView;
        this.tagCardView = tagCardView;
        this.eyeView = eyeView;
        this.emptyView = emptyView;
        this.tvRecommend = tvRecommend;
        this.tagsView = tagsView;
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
        View homePlayEntranceView = BindingViews.require(R.id.home_play_entrance_view, root);
        View tagCardView = BindingViews.require(R.id.tag_card_view, root);
        View eyeView = BindingViews.require(R.id.eye_view, root);
        View emptyView = BindingViews.require(R.id.empty_view, root);
        TextView tvRecommend = BindingViews.require(R.id.tv_recommend, root);
        View tagsView = BindingViews.require(R.id.tags_view, root);
        return new HomeTagCardBinding((ConstraintLayout) root, homePlayEntranceView, tagCardView, eyeView, emptyView, tvRecommend, tagsView);
    }
}
