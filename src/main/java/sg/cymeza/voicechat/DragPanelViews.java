/*
 * Holds the root ConstraintLayout of a drag panel together with its title TextView and its
 * CommonDragLayout; getRoot returns the root layout. All three fields are set once in the
 * constructor and never change.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.draghelper.CommonDragLayout;

public final class DragPanelViews implements ViewBinding3 {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final CommonDragLayout dragLayout;

    public DragPanelViews(ConstraintLayout constraintLayout, TextView textView, CommonDragLayout commonDragLayout) {
        this.rootLayout = constraintLayout;
        this.titleView = textView;
        this.dragLayout = commonDragLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
