/*
 * Holds a container and three child views for one of two layout variants, returning the container
 * as the binding root.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutContainerHolder implements ViewBinding3 {
    public final int layoutType;
    public final ViewGroup container;
    public final View childOne;
    public final View childTwo;
    public final View childThree;

    public LayoutContainerHolder(ViewGroup viewGroup, View childOne, View childTwo, View childThree, int layoutType) {
        this.layoutType = layoutType;
        this.container = viewGroup;
        this.childOne = childOne;
        this.childTwo = childTwo;
        this.childThree = childThree;
    }

    @Override
    public final View getRoot() {
        // layoutType 0 expects a ConstraintLayout container and any other value expects a
        // LinearLayout. A container of the other type throws ClassCastException.
        if (this.layoutType != 0) {
            return (LinearLayout) this.container;
        }
        return (ConstraintLayout) this.container;
    }
}
