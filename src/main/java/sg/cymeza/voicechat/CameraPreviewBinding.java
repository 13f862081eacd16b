/*
 * View binding that keeps references to a root ConstraintLayout, a ShapeFrameLayout, two
 * ImageViews and a CameraX PreviewView; getRoot returns the root for the ViewBinding3 contract.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeFrameLayout;

public final class CameraPreviewBinding implements ViewBinding3 {
    public final ConstraintLayout rootView;

    public final ShapeFrameLayout shapeFrame;

    public final ImageView shapeFrameImage;

    public final ImageView shapePreview;

    public final PreviewView sharePreviewView;

    /**
     * Stores the given views as they are, with no null checks.
     */
    public CameraPreviewBinding(ConstraintLayout rootView, ShapeFrameLayout shapeFrame, 
            ImageView shapeFrameImage, ImageView shapePreview, PreviewView sharePreviewView) {
        this.rootView = rootView;
        this.shapeFrame = shapeFrame;
        this.shapeFrameImage = shapeFrameImage;
        this.shapePreview = shapePreview;
        this.sharePreviewView = sharePreviewView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
