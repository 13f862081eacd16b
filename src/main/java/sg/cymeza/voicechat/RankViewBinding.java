package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class RankViewBinding implements ViewBinding3 {
    public final View rootView;
    public final TextView rankText;
    public final YYNormalImageView image;

    public RankViewBinding(View rootView, TextView rankText, YYNormalImageView image) {
        this.rootView = rootView;
        this.rankText = rankText;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RankViewBinding bind(View root) {
        TextView rankText = BindingViews.require(R.id.rank_text, root);
        YYNormalImageView image = BindingViews.require(R.id.image, root);
        return new RankViewBinding(root, rankText, image);
    }
}
