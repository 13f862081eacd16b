package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding for layout photo_layout_item: the photo and the overlay shown while it is selected. */
public final class PhotoLayoutItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView ivPhoto;
    public final View viewPhoto;

    public PhotoLayoutItemBinding(ConstraintLayout rootView, ImageView ivPhoto, View viewPhoto) {
        this.rootView = rootView;
        this.ivPhoto = ivPhoto;
        this.viewPhoto = viewPhoto;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoLayoutItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhotoLayoutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_layout_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotoLayoutItemBinding bind(View root) {
        return new PhotoLayoutItemBinding((ConstraintLayout) root,
                (ImageView) root.findViewById(R.id.iv_photo),
                root.findViewById(R.id.view_photo));
    }
}
