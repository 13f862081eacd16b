package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout image_item (one cell of a post's picture grid). */
public final class ImageItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView ivPicture;
    public final TextView tvMore;

    public ImageItemBinding(ConstraintLayout rootView, YYNormalImageView ivPicture, TextView tvMore) {
        this.rootView = rootView;
        this.ivPicture = ivPicture;
        this.tvMore = tvMore;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageItemBinding bind(View root) {
        YYNormalImageView ivPicture = BindingViews.require(R.id.iv_picture, root);
        TextView tvMore = BindingViews.require(R.id.tv_more, root);
        return new ImageItemBinding((ConstraintLayout) root, ivPicture, tvMore);
    }
}
