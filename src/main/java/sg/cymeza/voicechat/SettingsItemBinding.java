/*
 * View binding for one settings row. The static bind method finds seven child views by ID under a
 * ConstraintLayout root and hands them to the constructor, which keeps them as final fields for
 * direct access.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sg.ixvalin.live.uidesign.widget.UIDesignSwitchBox;

public final class SettingsItemBinding implements ViewBinding3 {
    public final ImageView arrowIcon;
    public final TextView descText;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final TextView statusText;
    public final UIDesignSwitchBox switchBox;
    public final TextView titleText;

    /**
     * Argument order differs from field order: root, icon, switch, title, loading bar, arrow,
     * description, status.
     */
    public SettingsItemBinding(
            ConstraintLayout constraintLayout,
            ImageView imageView,
            UIDesignSwitchBox uIDesignSwitchBox,
            TextView textView,
            ProgressBar progressBar,
            ImageView imageView2,
            TextView textView2,
            TextView statusText) {
        this.root = constraintLayout;
        this.iconImage = imageView;
        this.switchBox = uIDesignSwitchBox;
        this.titleText = textView;
        this.progressBar = progressBar;
        this.arrowIcon = imageView2;
        this.descText = textView2;
        this.statusText = statusText;
    }

    /** Binds the views of R.layout.h2. */
    public static SettingsItemBinding bind(View root) {
        // The order of IDs fixes the index of each view. views[0] becomes the icon and views[6]
        // the status, so reordering this array means reordering the casts below.
        int[] ids = {R.id.settings_item_icon, R.id.settings_item_switch, R.id.settings_item_title, R.id.settings_item_loading,
                R.id.settings_item_arrow, R.id.settings_item_desc, R.id.settings_item_status};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findViewById searches the root's subtree and returns null when no view has that ID.
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                // Fails fast, naming the missing resource, rather than building a binding with a
                // null field.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself must be a ConstraintLayout, and each found view must be of its cast
        // type, or a ClassCastException is thrown here.
        return new SettingsItemBinding((ConstraintLayout) root, (ImageView) views[0], (UIDesignSwitchBox) views[1], (TextView) views[2],
                (ProgressBar) views[3], (ImageView) views[4], (TextView) views[5], (TextView) views[6]);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
