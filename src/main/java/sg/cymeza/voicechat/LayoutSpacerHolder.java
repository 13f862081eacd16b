/*
 * View binding holding a LinearLayout root and a Space view; getRoot returns the layout.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

public final class LayoutSpacerHolder implements ViewBinding3 {
    public final LinearLayout root;
    public final Space spacer;

    public LayoutSpacerHolder(LinearLayout root, Space spacer) {
        this.root = root;
        this.spacer = spacer;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
