package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout item_photo. */
public final class ItemPhotoBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    /** A YYNormalImageView in the layout. */
    public final ImageView ivPhoto;
    public final ImageView selectIcon;

    public ItemPhotoBinding(ConstraintLayout rootView, ImageView ivPhoto, ImageView selectIcon) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.selectIcon = selectIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPhotoBinding bind(View root) {
        ImageView ivPhoto = root.findViewById(R.id.iv_photo);
        ImageView selectIcon = root.findViewById(R.id.select_icon);
        if (ivPhoto == null || selectIcon == null) {
            int missing = ivPhoto == null ? R.id.iv_photo : R.id.select_icon;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missing));
        }
        return new ItemPhotoBinding((ConstraintLayout) root, ivPhoto, selectIcon);
    }
}
