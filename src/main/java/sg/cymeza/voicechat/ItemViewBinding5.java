/*
 * View binding for an item laid out in a ConstraintLayout. It holds references to a frame, a shape
 * frame, three icons, a title and a nested ContentBinding, and reports the ConstraintLayout as its
 * root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.dalvadex.live.pkd.ShapeFrameLayout;

public final class ItemViewBinding5 implements ViewBinding3 {
    
    public final FrameLayout frame;
    
    public final ImageView iconCenter;
    
    public final ImageView iconLeft;
    
    public final ImageView iconRight;
    
    public final ConstraintLayout root;
    
    public final ShapeFrameLayout shapeFrame;
    
    public final ContentBinding content;
    
    public final TextView titleView;
    
    /**
     * Only stores the given views; nothing is looked up or checked, so any null passed in is kept
     * as is.
     */
    public ItemViewBinding5(ConstraintLayout root, FrameLayout frame, ShapeFrameLayout shapeFrame, ImageView iconLeft, ImageView iconRight, ImageView iconCenter, ContentBinding content, TextView titleView) {
        this.root = root;
        this.frame = frame;
        this.shapeFrame = shapeFrame;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconCenter = iconCenter;
        this.content = content;
        this.titleView = titleView;
    }
    
    @Override
    public final View getRoot() {
        return this.root;
    }
}
