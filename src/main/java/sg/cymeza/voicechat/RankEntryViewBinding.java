package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout rank_entry_view. */
public final class RankEntryViewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final TextView tvRank;

    public RankEntryViewBinding(ConstraintLayout rootView, TextView tvRank) {
        this.rootView = rootView;
        this.tvRank = tvRank;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RankEntryViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RankEntryViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static RankEntryViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rank_entry_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RankEntryViewBinding bind(View root) {
        TextView tvRank = BindingViews.require(R.id.tv_rank, root);
        return new RankEntryViewBinding((ConstraintLayout) root, tvRank);
    }
}
