package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.widget.visibilityaware.VisibilityAwareView;
import sg.ixvalin.live.image.YYImageView;

/** Binds one tab item: its red dot, title image and visibility-aware view. */
public final class TabItemBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;
    public final ImageView redPoint;
    public final YYImageView titleImg;
    public final VisibilityAwareView vavAware;

    public TabItemBinding(ConstraintLayout rootView, ImageView redPoint, YYImageView titleImg, VisibilityAwareView vavAware) {
        this.rootView = rootView;
        this.redPoint = redPoint;
        this.titleImg = titleImg;
        this.vavAware = vavAware;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabItemBinding bind(View view) {
        int missingId = R.id.margin_space;
        Space marginSpace = ViewFinder.findChild(missingId, view);
        if (marginSpace != null) {
            missingId = R.id.redPoint;
            ImageView redPoint = ViewFinder.findChild(missingId, view);
            if (redPoint != null) {
                missingId = R.id.title_Img;
                YYImageView titleImg = ViewFinder.findChild(missingId, view);
                if (titleImg != null) {
                    missingId = R.id.vav_aware;
                    VisibilityAwareView vavAware = ViewFinder.findChild(missingId, view);
                    if (vavAware != null) {
                        return new TabItemBinding((ConstraintLayout) view, redPoint, titleImg, vavAware);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
