/*
 * View binding that holds a single ShapeConstraintLayout passed to the constructor. getRoot
 * returns that same layout as the binding's root.
 */
package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.pkd.ShapeConstraintLayout;

public final class ShapeConstraintViewHolder implements ViewBinding3 {
    public final ShapeConstraintLayout layout;

    public ShapeConstraintViewHolder(ShapeConstraintLayout shapeConstraintLayout) {
        this.layout = shapeConstraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.layout;
    }
}
