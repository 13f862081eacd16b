package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding. */
public final class PlayEntranceBinding implements ViewBinding3 {
    public final View rootView;
    public final YYNormalImageView ivBg;
    public final TextView tvDesc;
    public final TextView tvName;

    public PlayEntranceBinding(View rootView, YYNormalImageView ivBg, TextView tvDesc, TextView tvName) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PlayEntranceBinding bind(View root) {
        YYNormalImageView ivBg = BindingViews.require(R.id.iv_bg, root);
        TextView tvDesc = BindingViews.require(R.id.tv_desc, root);
        TextView tvName = BindingViews.require(R.id.tv_name, root);
        return new PlayEntranceBinding(root, ivBg, tvDesc, tvName);
    }
}
