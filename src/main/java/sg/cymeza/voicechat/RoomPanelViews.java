/*
 * Holds the views of a room panel layout: a root ConstraintLayout, a button, a list, two text
 * views, and a divider. Every reference is final and set once in the constructor. getRoot returns
 * the ConstraintLayout as the binding's root view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RoomPanelViews implements ViewBinding3 {
    public final ConstraintLayout root;
    public final ImageButton button;
    public final RecyclerView list;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View divider;

    /**
     * Stores each view reference exactly as passed, without checking it.
     */
    public RoomPanelViews(
            ConstraintLayout _root,
            ImageButton _button,
            RecyclerView _list,
            TextView _titleView,
            TextView _subtitleView,
            View _divider
    ) {
        this.root = _root;
        this.button = _button;
        this.list = _list;
        this.titleView = _titleView;
        this.subtitleView = _subtitleView;
        this.divider = _divider;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
