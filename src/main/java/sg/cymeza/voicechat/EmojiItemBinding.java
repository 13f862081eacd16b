package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import sg.ixvalin.live.image.YYNormalImageView;

/** View binding for layout emoji_item. */
public final class EmojiItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final YYNormalImageView image;

    public EmojiItemBinding(ConstraintLayout rootView, YYNormalImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EmojiItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmojiItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.emoji_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmojiItemBinding bind(View root) {
        YYNormalImageView image = BindingViews.require(R.id.image, root);
        return new EmojiItemBinding((ConstraintLayout) root, image);
    }
}
