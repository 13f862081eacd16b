package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/** Binding of the full-screen photo preview panel (layout_photo_preview) of the profile page. */
public final class PhotoPreviewBinding implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ImageView ivClose;
    public final ViewPager vpPhotoPreview;
    public final View viewPreviewBg;
    public final RecyclerView rvPreviewThumbnails;
    public final TextView tvPreviewIndex;

    public PhotoPreviewBinding(ConstraintLayout root, ImageView ivClose, ViewPager vpPhotoPreview, View viewPreviewBg,
            RecyclerView rvPreviewThumbnails, TextView tvPreviewIndex) {
        this.root = root;
        this.ivClose = ivClose;
        this.vpPhotoPreview = vpPhotoPreview;
        this.viewPreviewBg = viewPreviewBg;
        this.rvPreviewThumbnails = rvPreviewThumbnails;
        this.tvPreviewIndex = tvPreviewIndex;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static PhotoPreviewBinding bind(View rootView) {
        int id = R.id.iv_close;
        ImageView ivClose = ViewBindingUtils.findChildViewById(id, rootView);
        if (ivClose != null) {
            id = R.id.vp_photo_preview;
            ViewPager vpPhotoPreview = ViewBindingUtils.findChildViewById(id, rootView);
            if (vpPhotoPreview != null) {
                id = R.id.view_preview_bg;
                View viewPreviewBg = ViewBindingUtils.findChildViewById(id, rootView);
                if (viewPreviewBg != null) {
                    id = R.id.rv_preview_thumbnails;
                    RecyclerView rvPreviewThumbnails = ViewBindingUtils.findChildViewById(id, rootView);
                    if (rvPreviewThumbnails != null) {
                        id = R.id.tv_preview_index;
                        TextView tvPreviewIndex = ViewBindingUtils.findChildViewById(id, rootView);
                        if (tvPreviewIndex != null) {
                            return new PhotoPreviewBinding((ConstraintLayout) rootView, ivClose, vpPhotoPreview,
                                    viewPreviewBg, rvPreviewThumbnails, tvPreviewIndex);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
