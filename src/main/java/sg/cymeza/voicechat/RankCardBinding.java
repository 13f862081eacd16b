package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/** Views of R.layout.gu: the region rank list card with its empty text and background. */
public final class RankCardBinding implements ViewBinding3 {
    public final FrameLayout root;
    public final RecyclerView rvRank;
    public final TextView tvEmpty;
    public final View viewBg;

    public RankCardBinding(FrameLayout root, RecyclerView rvRank, TextView tvEmpty, View viewBg) {
        this.root = root;
        this.rvRank = rvRank;
        this.tvEmpty = tvEmpty;
        this.viewBg = viewBg;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
