package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout rank_item. */
public final class RankItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView avatar;
    public final TextView rank;
    public final TextView name;
    public final TextView coinNum;
    public final ImageView coinIcon;

    public RankItemBinding(ConstraintLayout rootView, YYNormalImageView avatar, TextView rank, TextView name, TextView coinNum, ImageView coinIcon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.rank = rank;
        this.name = name;
        this.coinNum = coinNum;
        this.coinIcon = coinIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static RankItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static RankItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RankItemBinding bind(View root) {
        YYNormalImageView avatar = BindingViews.require(R.id.avatar, root);
        TextView rank = BindingViews.require(R.id.rank, root);
        TextView name = BindingViews.require(R.id.name, root);
        TextView coinNum = BindingViews.require(R.id.coin_num, root);
        ImageView coinIcon = BindingViews.require(R.id.coin_icon, root);
        return new RankItemBinding((ConstraintLayout) root, avatar, rank, name, coinNum, coinIcon);
    }
}
