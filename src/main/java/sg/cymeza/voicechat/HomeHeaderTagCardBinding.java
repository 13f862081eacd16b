package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import sg.dalvadex.live.home.tab.home.widget.card.HomeCardProgressView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding for layout home_header_tag_card. */
public final class HomeHeaderTagCardBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final RecyclerView rvCard;
    public final HomeCardProgressView progressView;
    public final View vMask;

    public HomeHeaderTagCardBinding(ConstraintLayout rootView, RecyclerView rvCard, HomeCardProgressView progressView, View vMask) {
        this.rootView = rootView;
        this.rvCard = rvCard;
        this.progressView = progressView;
        this.vMask = vMask;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HomeHeaderTagCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    public static HomeHeaderTagCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_header_tag_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeHeaderTagCardBinding bind(View root) {
        RecyclerView rvCard = BindingViews.require(R.id.rv_card, root);
        HomeCardProgressView progressView = BindingViews.require(R.id.progress_view, root);
        View vMask = BindingViews.require(R.id.v_mask, root);
        return new HomeHeaderTagCardBinding((ConstraintLayout) root, rvCard, progressView, vMask);
    }
}
