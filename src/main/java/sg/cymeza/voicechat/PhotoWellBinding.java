package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Binding of the profile page's photo row (layout_photo_well). */
public final class PhotoWellBinding implements ViewBinding3 {
    public final FrameLayout root;
    public final RecyclerView rvPhotoWell;

    public PhotoWellBinding(FrameLayout root, RecyclerView rvPhotoWell) {
        this.root = root;
        this.rvPhotoWell = rvPhotoWell;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static PhotoWellBinding bind(View rootView) {
        RecyclerView rvPhotoWell = ViewBindingUtils.findChildViewById(R.id.rv_photo_well, rootView);
        if (rvPhotoWell == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_photo_well));
        }
        return new PhotoWellBinding((FrameLayout) rootView, rvPhotoWell);
    }
}
