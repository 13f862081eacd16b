/*
 * Binds a bottom tab whose root is a RelativeLayout. bind looks up each required child by ID in a
 * fixed order and builds the binding, or throws naming the first missing ID. The binding keeps the
 * default and selected icons, the selected-state layout, an unread dot and a spacer view.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sg.ixvalin.live.uicustom.widget.DotView;
import sg.dalvadex.live.pkd.ShapeLinearLayout;

public final class BottomTabBinding implements ViewBinding3 {

    public final ImageView defIcon;

    public final RelativeLayout rootView;

    public final ImageView selIcon;

    public final ShapeLinearLayout selLayout;

    public final View spaceView;

    public final DotView unreadDot;

    public BottomTabBinding(RelativeLayout rootView, ImageView defIcon, ImageView selIcon, ShapeLinearLayout selLayout, DotView unreadDot, View spaceView) {
        this.rootView = rootView;
        this.defIcon = defIcon;
        this.selIcon = selIcon;
        this.selLayout = selLayout;
        this.unreadDot = unreadDot;
        this.spaceView = spaceView;
    }

    /**
     * The local i is set to each ID just before that ID is looked up, so on failure it holds
     * exactly the view that was absent.
     */
    public static BottomTabBinding bind(View view) {
        int i = R.id.iv_bottom_tab_def;
        ImageView defIcon = (ImageView) LiveReportHelper.findChildViewById(R.id.iv_bottom_tab_def, view);
        if (defIcon != null) {
            i = R.id.iv_bottom_tab_sel;
            ImageView selIcon = (ImageView) LiveReportHelper.findChildViewById(R.id.iv_bottom_tab_sel, view);
            if (selIcon != null) {
                i = R.id.ll_bottom_tab_sel;
                ShapeLinearLayout selLayout = (ShapeLinearLayout) LiveReportHelper.findChildViewById(R.id.ll_bottom_tab_sel, view);
                if (selLayout != null) {
                    i = R.id.unread_num_dot;
                    DotView unreadDot = (DotView) LiveReportHelper.findChildViewById(R.id.unread_num_dot, view);
                    if (unreadDot != null) {
                        i = R.id.view_middle;
                        // view_middle must exist for binding to succeed, but it is not kept in the
                        // binding.
                        if (LiveReportHelper.findChildViewById(R.id.view_middle, view) != null) {
                            i = R.id.view_space;
                            View spaceView = LiveReportHelper.findChildViewById(R.id.view_space, view);
                            if (spaceView != null) {
                                // The root is cast to RelativeLayout, so a root of any other type
                                // throws ClassCastException.
                                return new BottomTabBinding((RelativeLayout) view, defIcon, selIcon, selLayout, unreadDot, spaceView);
                            }
                        }
                    }
                }
            }
        }
        // Example: if iv_bottom_tab_sel isn't found, i still holds its ID, and the message ends
        // with that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
